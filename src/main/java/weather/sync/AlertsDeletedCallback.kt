/*
 * Runs after old forecast alerts are deleted: it logs the count, then inserts the new alerts and
 * hands the next step to AlertsInsertedCallback.
 */
package weather.sync

import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import timber.log.Timber

class AlertsDeletedCallback(private val syncWorker: ForecastSyncWorker, val alerts: List<ForecastAlert?>) : (Int) -> Unit {
    override fun invoke(deleted: Int) {
        Timber.d("insertForecastAlerts: deleted $deleted forecast alerts")
        syncWorker.forecastAlertRepo.insert(alerts, AlertsInsertedCallback(syncWorker))
    }
}
