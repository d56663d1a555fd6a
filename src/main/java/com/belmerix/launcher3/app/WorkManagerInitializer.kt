/*
 * Startup initializer that builds WorkManager's configuration by hand and initializes WorkManager
 * with it. It sets the log level to INFO for debuggable builds and ERROR otherwise. It also sets a
 * worker factory backed by a map from worker class names to providers, which are read from the
 * Hilt singleton component through an entry point. The initializer has no dependencies, and its
 * result is the WorkManager instance produced by that configuration.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

import collect.WorkerFactoryMapBuilder

import com.bumptech.glide.d_2

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import app.di.AppComponent2

import util.AngleUtils

@Keep
internal class WorkManagerInitializer : Initializer<WorkManager> {

    /**
     * An empty interface that is used only as the key for EntryPointAccessors; the object returned
     * for it is cast to AppComponent2.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): WorkManager {
        val builder = Configuration.Builder()
            .setMinimumLoggingLevel(
                if (AngleUtils.isDebuggable(context)) Log.INFO else Log.ERROR)
        // If the application's component does not implement AppComponent2, the cast throws
        // ClassCastException and WorkManager is never initialized here.
        val injector = EntryPointAccessors.fromApplication(context,
            WorkerEntryPoint::class.java) as AppComponent2
        d_2.c(12, "expectedSize")
        // The 12 passed here matches the number of put calls below.
        val workers = WorkerFactoryMapBuilder(12)
        // The values are the singleton component's worker-factory providers (CoreProvider indices
        // 0, 1, 3, 5 and 8 to 15). Each key must equal the worker's fully qualified class name,
        // which WorkManager stores with each request; a renamed worker whose key is not updated is
        // no longer created through this map.
        workers.put("com.belmerix.weather.lib.worker.ClearPreferenceWorker",
            injector.provider0)
        workers.put("com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker",
            injector.provider1)
        workers.put("com.belmerix.apps.cpa.service.CpaOffersSyncWorker",
            injector.provider3)
        workers.put("com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker",
            injector.provider5)
        workers.put("com.belmerix.weather.lib.worker.EnticementEveningWorker",
            injector.provider8)
        workers.put("com.belmerix.weather.lib.worker.EnticementMorningWorker",
            injector.provider9)
        workers.put("com.belmerix.weather.lib.worker.ForecastAlertWorker",
            injector.provider10)
        workers.put("com.belmerix.weather.lib.worker.ForecastChangeWorker",
            injector.provider11)
        workers.put("com.belmerix.weather.lib.worker.ForecastSyncWorker",
            injector.provider12)
        workers.put("com.belmerix.spoco.push.MobileWebPushWorker",
            injector.provider13)
        workers.put("com.belmerix.launcher3.config.ServerValuesWorker",
            injector.provider14)
        workers.put("com.belmerix.launcher3.weather.WeatherService",
            injector.provider15)
        // Hilt's worker factory module turns the finished map into the WorkerFactory that replaces
        // WorkManager's default one.
        val workerFactory = WorkerFactoryModule_ProvideFactoryFactory
            .provideFactory(workers.build())
        builder.setWorkerFactory(workerFactory)
        // initialize installs this configuration, and getInstance then returns the instance that
        // uses it.
        WorkManager.initialize(context, builder.build())
        return WorkManager.getInstance(context)
    }
}
