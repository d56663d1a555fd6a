package app.forecast.data

import androidx.room.d_2
import app.executors.AppExecutors
import app.task.TaskRunnable
import com.belmerix.weather.lib.model.ForecastAlert

/**
 * Holds the executors and the alert DAO. Writes run on the disk executor (androidx.room.d_2 and
 * app.task.TaskRunnable hold their bodies) and report back through the optional callback.
 */
class ForecastAlertRepository(val appExecutors: AppExecutors, val alertDao: ForecastAlertDao) {

    /**
     * Inserts the alerts in one transaction; rows whose key already exists are kept. The number of
     * row ids is handed to the callback on the main thread.
     */
    fun insert(alerts: List<ForecastAlert?>, callback: ((Int) -> Unit)?) {
        appExecutors.diskIO.execute(d_2(this, alerts, 14, callback))
    }

    /**
     * Deletes alerts whose end lies at or before now and passes the count to the callback.
     */
    fun purgeInvalid(callback: ((Int) -> Unit)?) {
        appExecutors.diskIO.execute(TaskRunnable(this, callback, 13))
    }
}
