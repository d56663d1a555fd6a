/*
 * Exposes a location and its forecast alerts as LiveData driven by locationId, and each new id
 * swaps in fresh sources for both. The alerts source is a Room query that re-runs whenever the
 * forecast_alert table changes. Each result passes through a mapping step that schedules work on
 * the disk executor for every alert before the list is delivered. Nothing is loaded until
 * locationId is set.
 */
package alerts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.room.RoomSQLiteQuery
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import livedata.EmptyLiveData
import app.forecast.data.ForecastAlertQueryCallable
import app.forecast.data.ForecastAlertRepository
import app.forecast.data.ForecastAlertStatusRepository
import app.forecast.data.ForecastLocationRepository
import timber.log.Timber

class AlertsViewModel(
    forecastLocationRepo: ForecastLocationRepository,
    forecastAlertRepo: ForecastAlertRepository,
    forecastAlertStatusRepo: ForecastAlertStatusRepository
) : ViewModel() {
    /**
     * Set by the screen; neither derived source emits anything until it holds a value.
     */
    val locationId: MutableLiveData<Long?> = MutableLiveData<Long?>()
    val locationLiveData: LiveData<ForecastLocation?>
    val alertsLiveData: LiveData<MutableList<ForecastAlert?>>

    init {
        // A null id is looked up as -1.
        locationLiveData = this.locationId.switchMap { locationId: Long? ->
            forecastLocationRepo.observeById(
                locationId ?: -1L
            )
        }
        alertsLiveData = this.locationId.switchMap<Long?, MutableList<ForecastAlert?>> { locationId: Long? ->
            if (locationId != null) {
                Timber.d("getAllForForecastLocation: forecastLocationId = [$locationId]")
                val dao = forecastAlertRepo.alertDao
                // The query has one placeholder, bound to the location id below, and a new query
                // object is acquired for every id change.
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM forecast_alert WHERE forecast_location_id = ?",
                    1
                )
                query.bindLong(1, locationId)
                // Room re-runs the query whenever the forecast_alert table is invalidated, and the
                // mapping step runs on every emission, so each table change schedules the disk
                // tasks again for all alerts.
                return@switchMap dao.database.invalidationTracker
                    .createLiveData(
                        arrayOf("forecast_alert"),
                        false,
                        ForecastAlertQueryCallable<MutableList<ForecastAlert?>>(dao, query, 0)
                    )
                    .map { alerts: MutableList<ForecastAlert?> ->
                        // queue a status task for every loaded alert
                        for (alert in alerts) {
                            // A null element in the result throws here.
                            forecastAlertStatusRepo.appExecutors.diskIO.execute(
                                androidx.room.d_2(forecastAlertStatusRepo, alert!!, 15, null)
                            )
                        }
                        alerts
                    }
            } else {
                // A null id switches to EmptyLiveData instead of querying.
                return@switchMap EmptyLiveData()
            }
        }
    }
}
