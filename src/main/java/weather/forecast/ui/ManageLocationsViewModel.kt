/*
 * Holds the context and repository that the locations screen and its helpers use. It also exposes
 * the saved locations as LiveData built directly on the Room DAO implementation.
 */
package weather.forecast.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import app.forecast.data.ForecastLocationQueryCallable
import app.forecast.data.ForecastLocationRepository
import app.forecast.data.LocationDaoImpl
import com.belmerix.weather.lib.model.ForecastLocation

class ManageLocationsViewModel(context: Context, forecastRepo: ForecastLocationRepository): ViewModel() {
    val forecastRepo = forecastRepo
    val context: Context = context

    // saved locations, ordered by name and refreshed whenever the table changes
    val locations: LiveData<List<ForecastLocation>> = (forecastRepo.forecastLocationDao as LocationDaoImpl).let { dao ->
        val query = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location ORDER BY name ASC", 0)
        // The LiveData re-runs the callable each time forecast_location is invalidated while it is
        // observed. The cast requires the repository's DAO to be LocationDaoImpl, or construction
        // throws ClassCastException.
        dao.database.invalidationTracker
            .createLiveData(arrayOf("forecast_location"), false, ForecastLocationQueryCallable(dao, query, 0))
    }
}
