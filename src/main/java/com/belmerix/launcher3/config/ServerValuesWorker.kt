/*
 * Periodic worker that refreshes remote config. It installs the merged defaults of all registered
 * extensions, fetches and activates server values, and calls onSuccess on each extension when
 * activation reports true. enqueue adds extensions to a process-wide in-memory list and schedules
 * the job every four hours on any connected network. Extensions must be registered in the process
 * that runs the work, because doWork only sees the list held in memory there.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.os.Build

import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.tasks.await

import analytics.EventLogger

import app.session.FetchConfigCallable

import fetchsettings.RemoteConfigSettings

import remoteconfig.RemoteConfig

import timber.log.Timber

import util.AngleUtils

@HiltWorker
@Keep
class ServerValuesWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * The work succeeds only when fetchAndActivate yields true; a false result or any Throwable,
     * including one from setting defaults, returns Result.retry.
     */
    override suspend fun doWork(): Result {
        Timber.d("doWork: ")
        val updated: Boolean = try {
            val estResult: Task<Void> = RemoteConfig.getInstance().setDefaultsAsync(defaultValuesMap)
            estResult.await()
            if (AngleUtils.isDebuggable(applicationContext)) {
                // debug builds fetch more often; the settings are applied without waiting
                val remoteConfig: RemoteConfig = RemoteConfig.getInstance()
                val minimumFetchInterval = TimeUnit.MINUTES.toSeconds(15L)
                if (minimumFetchInterval < 0L) {
                    throw IllegalArgumentException(
                        "Minimum interval between fetches has to be a non-negative number. "
                                + minimumFetchInterval + " is an invalid argument")
                }
                val fetchTimeout = TimeUnit.SECONDS.toSeconds(15L)
                if (fetchTimeout < 0L) {
                    throw IllegalArgumentException(String.format(
                        "Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
                        fetchTimeout))
                }
                val settings = RemoteConfigSettings()
                settings.fetchTimeoutInSeconds = fetchTimeout
                settings.minimumFetchIntervalInSeconds = minimumFetchInterval
                // The task returned by Tasks.call is not awaited, so the fetchAndActivate below
                // may start before this debug fetch finishes.
                Tasks.call(remoteConfig.executor, FetchConfigCallable(remoteConfig, settings, 4))
            }
            val activateResult = RemoteConfig.getInstance().fetchAndActivate()
            val activated = activateResult.await()
            Timber.d("doWork: activated = $activated")
            // Extensions are notified in registration order, and an exception thrown by one of
            // them skips the rest and turns the whole run into a retry.
            if (activated) {
                for (extension in sExtensions) {
                    val remoteConfig: RemoteConfig = RemoteConfig.getInstance()
                    extension.onSuccess(remoteConfig)
                }
                Timber.d("doWork: server values updated")
            }
            activated
        } catch (e: Throwable) {
            Timber.e(e, "doWork: error updating server values")
            EventLogger.logException(applicationContext, "exception", IllegalStateException("error updating server values", e))
            false
        }
        return if (updated) Result.success() else Result.retry()
    }

    /**
     * Builds a new map on each read, in registration order, so a key supplied by two extensions
     * takes the later extension's value; with no extensions the map is empty.
     */
    private val defaultValuesMap: Map<String, Any?>
        get() {
            val defaultValuesMap: MutableMap<String, Any?> = HashMap()
            for (extension in sExtensions) {
                defaultValuesMap.putAll(extension.defaultValues)
            }
            return defaultValuesMap
        }

    companion object {

        private const val TAG_SERVER_VALUES = "ServerValues"
        /**
         * Shared by all workers in the process; copy-on-write lets doWork iterate safely while
         * enqueue adds extensions from another thread.
         */
        private val sExtensions = CopyOnWriteArrayList<ServerValuesExtension>()

        @JvmStatic
        fun enqueue(context: Context, vararg extensions: ServerValuesExtension) {
            try {
                if (extensions.isNotEmpty()) {
                    for (extension in extensions) {
                        registerExtension(extension)
                    }
                }
                val workRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
                    ServerValuesWorker::class.java, 4, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresStorageNotLow(false)
                        .setRequiresCharging(false)
                        .run {
                            // setRequiresDeviceIdle exists only from API 23, so older versions
                            // return the same builder unchanged.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setRequiresDeviceIdle(false)
                            } else this
                        }
                        .build())
                    .build()
                WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(TAG_SERVER_VALUES,
                        ExistingPeriodicWorkPolicy.KEEP, workRequest)
            } catch (e: Exception) {
                Timber.e("enqueue: error enqueuing server values work, %s", e.message)
                EventLogger.logException(context, "exception", IllegalStateException("error enqueuing server values work", e))
            }
        }

        @JvmStatic
        fun registerExtension(extension: ServerValuesExtension) {
            // addIfAbsent compares with equals, so registering the same extension twice leaves one
            // entry.
            sExtensions.addIfAbsent(extension)
        }
    }
}
