/*
 * Ends the alert update chain: once alert statuses are purged, it schedules a single
 * ForecastAlertWorker run five minutes later.
 */
package weather.sync

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.belmerix.weather.lib.worker.ForecastAlertWorker
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ScheduleAlertCheck(private val syncWorker: ForecastSyncWorker) : (Int) -> Unit {
    override fun invoke(purged: Int) {
        Timber.d("insertForecastAlerts: purged $purged forecast alert status")
        syncWorker.applicationContext.run {
            WorkManager.getInstance(applicationContext)
                .cancelUniqueWork("notify_forecast_alert")
            // REPLACE restarts the five-minute delay on every call, so repeated syncs within that
            // window lead to only one alert check.
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(
                    "notify_forecast_alert",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(ForecastAlertWorker::class.java)
                        .setInitialDelay(5, TimeUnit.MINUTES)
                        .build()
                )
        }
        Timber.d("scheduleAlertNotification: forecast alerts check scheduled for 5 minutes from now")
    }
}
