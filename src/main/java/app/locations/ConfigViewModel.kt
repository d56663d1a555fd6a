/*
 * View model for widget configuration. It exposes every stored forecast location, sorted by name,
 * as LiveData and inserts new locations off the main thread.
 */
package app.locations

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.room.RoomSQLiteQuery
import app.forecast.data.ForecastLocationDao
import app.forecast.data.ForecastLocationQueryCallable
import app.forecast.data.LocationDaoImpl
import com.belmerix.weather.lib.model.ForecastLocation
import kotlinx.coroutines.Dispatchers

class ConfigViewModel(
    private val mForecastLocationDao: ForecastLocationDao
) : ViewModel() {
    val locations: LiveData<List<ForecastLocation>> = run {
        // The cast throws ClassCastException for any other ForecastLocationDao implementation. It
        // is needed to reach the database's invalidation tracker.
        val dao = mForecastLocationDao as LocationDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location ORDER BY name ASC", 0)
        // The query reruns whenever forecast_location changes; false means it does not run inside
        // a transaction.
        dao.database.invalidationTracker
            .createLiveData(arrayOf("forecast_location"), false, ForecastLocationQueryCallable(dao, query, 0))
    }

    /**
     * Emits the id that insertLocation returns exactly once.
     */
    fun insert(location: ForecastLocation): LiveData<Long> = liveData(Dispatchers.Default) {
        emit(mForecastLocationDao.insertLocation(location))
    }
}
