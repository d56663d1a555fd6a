/*
 * Sets up the process before any activity runs: the exception watchdog, the crash reporter, Adjust
 * attribution, refresh of the server values, offer sync, the alarm receiver and the Maps renderer.
 * onCreate runs these in order once the base class is ready. The watchdog flag is read once per
 * onCreate, so a refreshed value only counts on a later start.
 */
package com.belmerix.weather

import analytics.setUserProperty
import android.content.Intent
import app.di.AttributionListener
import app.di.BaseWeatherApplication
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.balsikandar.crashreporter.utils.CrashReporterExceptionHandler
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.belmerix.apps.cpa.receivers.CpaOfferInstallReceiver
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker
import com.belmerix.launcher3.config.ServerValuesWorker
import com.belmerix.launcher3.config.SharedServerValues
import com.belmerix.launcher3.pellenor.SpoCoAppServerValues
import com.belmerix.watchdog.exception.ExceptionWatchDog
import com.belmerix.weather.config.WeatherAppServerValues
import com.belmerix.weather.lib.config.WeatherServerValues
import com.belmerix.weather.lib.receivers.AlarmReceiver
import lifecycle.Foreground
import shortcut.ShortcutBinder
import timber.log.Timber

class WeatherApplication : BaseWeatherApplication(), OnMapsSdkInitializedCallback {

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate: ")
        // The flag is also reported as a user property, as the string "true" or "false", whether
        // or not the watchdog is installed.
        val watchDogEnabled = WeatherAppServerValues.isWatchDogEnabled(this)
        if (watchDogEnabled) {
            ExceptionWatchDog.install(this, false)
        }
        setUserProperty("watchdog_enabled", watchDogEnabled.toString())
        ShortcutBinder.application = this

        // install the crash reporter once, chaining the previous default handler
        if (Thread.getDefaultUncaughtExceptionHandler() !is CrashReporterExceptionHandler) {
            val handler = CrashReporterExceptionHandler()
            // The current default must be read before the new handler is installed, because
            // afterwards it would return the new handler itself.
            handler.a = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }

        // The trailing true lets the SUPRESS log level set next silence the SDK.
        val config = AdjustConfig(this, getString(R.string.adjust_token), AdjustConfig.ENVIRONMENT_PRODUCTION, true)
        config.setLogLevel(LogLevel.SUPRESS)
        config.setSendInBackground(true)
        config.setEventBufferingEnabled(true)
        // Deeplink responses and attribution changes each get their own AttributionListener
        // instance.
        config.setOnDeeplinkResponseListener(AttributionListener(this))
        config.setOnAttributionChangedListener(AttributionListener(this))

        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(Foreground(2))

        // One enqueue refreshes all four server value sets together.
        ServerValuesWorker.enqueue(
            this@WeatherApplication,
            SharedServerValues(this),
            WeatherServerValues(this),
            WeatherAppServerValues(this),
            SpoCoAppServerValues(this)
        )
        // App-install offers: the hourly offer sync and the install tracking of Android 8+.
        CpaOffersSyncWorker.enqueueWork(this)
        CpaOfferInstallReceiver.register(this)
        // The intent names AlarmReceiver explicitly, so only that receiver in this app gets the
        // initialize action.
        sendBroadcast(Intent(this, AlarmReceiver::class.java).setAction("com.belmerix.launcher3.action.ACTION_INITIALIZE"))
        // Asks for the latest renderer; the SDK reports the renderer it actually chose through
        // onMapsSdkInitialized.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this)
    }

    /**
     * The platform calls onTerminate only in emulated process environments, not on real devices,
     * so this log line may never appear.
     */
    override fun onTerminate() {
        super.onTerminate()
        Timber.d("onTerminate: ")
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> Timber.e("The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY -> Timber.e("The legacy version of the renderer is used.")
        }
    }
}
