/*
 * Schedules ForecastSyncWorker runs through WorkManager, either as a periodic sync of all
 * forecasts or as a one-off sync of a single location. Each method cancels named work first and
 * then enqueues unique work.
 */
package weather.sync

import analytics.getSettings
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Wrapper for a series of functions used to schedule work related to weather forecasts
 */
object ForecastWorkScheduler {
    /**
     * When replace is true, a scheduled periodic sync is swapped for this request; otherwise the
     * existing one is kept and this request is dropped.
     */
    fun scheduleSync(
        context: Context,
        replace: Boolean
    ) {
        Timber.d("scheduleSync: replace = [$replace]")
        val policy = if (replace) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP
        // The setting is read as a whole number of hours, so "2" gives a sync every two hours; a
        // non-numeric value makes toLong throw.
        val frequency = context.getSettings()
            .getString2("pref_weatherUpdateFreq", null) ?: "2"
        // Retries back off exponentially from five minutes, and each run waits for a connected
        // network and a battery that is not low.
        val workRequest = PeriodicWorkRequest.Builder(
            ForecastSyncWorker::class.java,
            frequency.toLong(),
            TimeUnit.HOURS
        )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .setRequiresStorageNotLow(false)
                    .setRequiresCharging(false)
                    .build()
            )
            .build()

        // Clears any work named "sync_all_forecasts" so that it cannot run alongside the
        // "sync_all_forecasts_v2" request.
        WorkManager.getInstance(context)
            .cancelUniqueWork("sync_all_forecasts")
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "sync_all_forecasts_v2",
                policy,
                workRequest
            )
    }

    fun syncForecast(
        context: Context,
        id: Long
    ) {
        Timber.d("syncForecast: id = [$id]")
        // The worker gets the location id as input data under the key "forecast_location_id".
        val workRequest = OneTimeWorkRequest.Builder(ForecastSyncWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putLong("forecast_location_id", id)
                    .build()
            )
            .build()

        WorkManager.getInstance(context)
            .cancelUniqueWork("sync_single_forecast")
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "sync_single_forecast",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }
}
