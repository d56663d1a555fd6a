package com.belmerix.weather.config

import android.content.Context
import com.belmerix.launcher3.config.ServerValuesExtension
import remoteconfig.RemoteConfig

/**
 * Server values of the weather app itself: whether the crash watchdog is installed at start-up.
 * The fetched value is copied into the server-values preferences under the same key.
 */
class WeatherAppServerValues(private val context: Context) : ServerValuesExtension() {

    override val defaultValues: Map<String, Any> = mutableMapOf(
        KEY_WATCHDOG_ENABLED to DEFAULT_WATCHDOG_ENABLED
    )

    override fun onSuccess(remoteConfig: RemoteConfig) {
        val watchDogEnabled = remoteConfig.getBoolean(KEY_WATCHDOG_ENABLED)
        getServerValuesPrefs(context).edit()
            .putBoolean(KEY_WATCHDOG_ENABLED, watchDogEnabled)
            .apply()
    }

    companion object {
        const val KEY_WATCHDOG_ENABLED = "watchdog_enabled"

        /**
         * Until the first successful fetch the watchdog stays off.
         */
        const val DEFAULT_WATCHDOG_ENABLED = false

        @JvmStatic
        fun isWatchDogEnabled(context: Context): Boolean =
            getServerValuesPrefs(context).getBoolean(KEY_WATCHDOG_ENABLED, DEFAULT_WATCHDOG_ENABLED)
    }
}
