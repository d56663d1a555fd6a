/*
 * Runs after insertion: it logs the inserted count, then purges invalid alerts and continues with
 * AlertsPurgedCallback.
 */
package weather.sync

import com.belmerix.weather.lib.worker.ForecastSyncWorker
import timber.log.Timber

class AlertsInsertedCallback(private val syncWorker: ForecastSyncWorker) : (Int) -> Unit {
    override fun invoke(inserted: Int) {
        Timber.d("insertForecastAlerts: inserted $inserted forecast alerts")
        syncWorker.forecastAlertRepo.purgeInvalid(AlertsPurgedCallback(syncWorker))
    }
}
