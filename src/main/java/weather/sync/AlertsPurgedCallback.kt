/*
 * Runs after invalid alerts are purged: it logs the count, then purges alert statuses and passes
 * control on to ScheduleAlertCheck.
 */
package weather.sync

import com.belmerix.weather.lib.worker.ForecastSyncWorker
import timber.log.Timber

class AlertsPurgedCallback(private val syncWorker: ForecastSyncWorker) : (Int) -> Unit {
    override fun invoke(purged: Int) {
        Timber.d("insertForecastAlerts: purged $purged forecast alerts")
        syncWorker.forecastAlertStatusRepo.purge(ScheduleAlertCheck(syncWorker))
    }
}
