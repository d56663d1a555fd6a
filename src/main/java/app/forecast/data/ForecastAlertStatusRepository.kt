package app.forecast.data

import app.executors.AppExecutors
import app.task.TaskRunnable
import com.belmerix.weather.lib.model.ForecastAlertStatus

/**
 * Holds the executors and the alert status DAO. A status row marks an alert as already seen.
 */
class ForecastAlertStatusRepository(val appExecutors: AppExecutors, val alertStatusDao: ForecastAlertStatusDao) {

    /**
     * Blocking insert on the calling thread; an existing row with the same key is kept.
     */
    fun insert(status: ForecastAlertStatus) {
        val db = alertStatusDao.database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            alertStatusDao.insertAction.insert(status)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Deletes statuses that expired at or before now (date_expires is in milliseconds, like the
     * alert's date_end) and passes the count to the callback.
     */
    fun purge(callback: ((Int) -> Unit)?) {
        appExecutors.diskIO.execute(TaskRunnable(this, callback, 15))
    }
}
