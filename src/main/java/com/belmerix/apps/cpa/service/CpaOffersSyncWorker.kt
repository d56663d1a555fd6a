/*
 * Runs an hourly background job that either removes stored CPA offers and their cached images or
 * syncs them, depending on a server-supplied flag. enqueueWork schedules the job as unique
 * periodic work under one name, with network, battery and storage constraints and exponential
 * backoff. On each run, doWork reads the flag and passes the database's offer DAO and the image
 * cache to either ClearCpaOffersTask or CpaOffersSynchronizer. Any error thrown by either task
 * becomes a retry.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import com.belmerix.launcher3.config.ServerValuesExtension
import app.cpa.sync.ClearCpaOffersTask
import app.cpa.sync.CpaOffersSynchronizer
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import offer.cache.OfferImageCache
import java.util.concurrent.TimeUnit

@HiltWorker
@Keep
class CpaOffersSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val cpaOfferDatabase: CpaOfferDatabase,
    private val cpaOffersIconCache: OfferImageCache
) : CoroutineWorker(appContext, workerParams) {

    /**
     * When the server prefs hold no "cpas_enabled" value, the flag falls back to a boolean
     * resource, so runs made before any server values arrive follow that default.
     */
    override suspend fun doWork(): Result {
        // Stored offers are cleared while CPAs are switched off in the server values
        val cpasEnabled = ServerValuesExtension.getServerValuesPrefs(applicationContext)
            .getBoolean(
                "cpas_enabled",
                applicationContext.resources.getBoolean(2131034114)
            )
        try {
            if (!cpasEnabled) {
                ClearCpaOffersTask(
                    applicationContext,
                    cpaOfferDatabase.offerDao(),
                    cpaOffersIconCache
                ).clearCpaOffers()
            } else {
                CpaOffersSynchronizer(
                    applicationContext,
                    cpaOfferDatabase.offerDao(),
                    cpaOffersIconCache
                ).syncOffers()
            }
            return Result.success()
        } catch (tr: Throwable) {
            // Any failure lets WorkManager retry with backoff
        }
        // This is reached only when a task throws. Retry hands the next attempt to the backoff set
        // in enqueueWork, which starts at two minutes and grows exponentially.
        return Result.retry()
    }

    companion object {
        private const val SYNC_WORK_NAME = "app_cpa_sync"

        @JvmStatic
        fun enqueueWork(context: Context) {
            val workManager = WorkManager.getInstance(context)
            val work =
                PeriodicWorkRequestBuilder<CpaOffersSyncWorker>(1L, TimeUnit.HOURS)
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        2L,
                        TimeUnit.MINUTES
                    )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .setRequiresCharging(false)
            // The device-idle constraint setter exists only from API 23, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                constraints.setRequiresDeviceIdle(false)
            }
            work.setConstraints(constraints.build())
            // Delay the initial run just a bit
            work.setInitialDelay(10L, TimeUnit.SECONDS)
            // REPLACE cancels any work already queued under this name and installs this request,
            // so calling enqueueWork again restarts the schedule, including the ten-second initial
            // delay.
            workManager.enqueueUniquePeriodicWork(
                SYNC_WORK_NAME,
                ExistingPeriodicWorkPolicy.REPLACE,
                work.build()
            )
        }
    }
}
