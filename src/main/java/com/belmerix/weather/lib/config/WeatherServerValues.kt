/*
 * Supplies defaults for eight remote-config keys and, after each successful fetch, copies every
 * fetched value into the shared server-values preferences under the same key. The defaults map is
 * built on construction and reads one integer resource, so the context must already have
 * resources. getNotificationMinimumInterval reads its key back from those preferences and falls
 * back to the same 2 used as the default.
 */
package com.belmerix.weather.lib.config

import android.content.Context
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.weather.lib.R
import remoteconfig.RemoteConfig

class WeatherServerValues(private val context: Context) : ServerValuesExtension() {
    /**
     * The notification prompt resource is an Int and is widened to Long, so getLong and putLong in
     * onSuccess handle it like the other numeric keys; 300000 ms is five minutes.
     */
    override val defaultValues: Map<String, Any> = mutableMapOf(
        KEY_EXTENDED_FORECAST_REWARDED_VIDEO_ENABLED to false,
        KEY_NATIVE_AD_TIME_TO_LIVE_MILLIS to 300000L,
        KEY_NOTIFICATION_MINIMUM_INTERVAL to 2L,
        KEY_NOTIFICATION_PERM_PROMPT to context.resources.getInteger(R.integer.notification_perm_prompt).toLong(),
        KEY_PREMIUM_BANNER_MESSAGE to EMPTY_STRING,
        KEY_PREMIUM_PITCH_MESSAGE to EMPTY_STRING,
        KEY_PREMIUM_DURATION_HOURS to DEFAULT_PREMIUM_DURATION_HOURS,
        KEY_PREMIUM_OPTIONS_ENABLED to false
    )

    /**
     * All eight values are read first and then written in one editor, so every key is updated in a
     * single batch.
     */
    override fun onSuccess(remoteConfig: RemoteConfig) {
        val extendedForecastRewardedVideoEnabled = remoteConfig.getBoolean(KEY_EXTENDED_FORECAST_REWARDED_VIDEO_ENABLED)
        val nativeAdTimeToLiveMillis = remoteConfig.getLong(KEY_NATIVE_AD_TIME_TO_LIVE_MILLIS)
        val notificationMinimumInterval = remoteConfig.getLong(KEY_NOTIFICATION_MINIMUM_INTERVAL)
        val notificationPermPrompt = remoteConfig.getLong(KEY_NOTIFICATION_PERM_PROMPT)
        val premiumBannerMessage: String = remoteConfig.getString(KEY_PREMIUM_BANNER_MESSAGE)
        val premiumPitchMessage: String = remoteConfig.getString(KEY_PREMIUM_PITCH_MESSAGE)
        val premiumDurationHours = remoteConfig.getLong(KEY_PREMIUM_DURATION_HOURS)
        val premiumOptionsEnabled = remoteConfig.getBoolean(KEY_PREMIUM_OPTIONS_ENABLED)

        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new values.
        getServerValuesPrefs(context).edit()
            .putBoolean(KEY_EXTENDED_FORECAST_REWARDED_VIDEO_ENABLED, extendedForecastRewardedVideoEnabled)
            .putLong(KEY_NATIVE_AD_TIME_TO_LIVE_MILLIS, nativeAdTimeToLiveMillis)
            .putLong(KEY_NOTIFICATION_MINIMUM_INTERVAL, notificationMinimumInterval)
            .putLong(KEY_NOTIFICATION_PERM_PROMPT, notificationPermPrompt)
            .putString(KEY_PREMIUM_BANNER_MESSAGE, premiumBannerMessage)
            .putString(KEY_PREMIUM_PITCH_MESSAGE, premiumPitchMessage)
            .putLong(KEY_PREMIUM_DURATION_HOURS, premiumDurationHours)
            .putBoolean(KEY_PREMIUM_OPTIONS_ENABLED, premiumOptionsEnabled)
            .apply()
    }

    companion object {
        val KEY_EXTENDED_FORECAST_REWARDED_VIDEO_ENABLED: String = "extended_forecast_rewarded_video_enabled"
        val KEY_NATIVE_AD_TIME_TO_LIVE_MILLIS: String = "native_ad_time_to_live_millis"
        val KEY_NOTIFICATION_MINIMUM_INTERVAL: String = "weather_notification_minimum_interval"
        val KEY_NOTIFICATION_PERM_PROMPT: String = "notification_perm_prompt"
        val KEY_PREMIUM_BANNER_MESSAGE: String = "weather_premium_banner_message"
        val KEY_PREMIUM_PITCH_MESSAGE: String = "weather_premium_pitch_message"
        val KEY_PREMIUM_DURATION_HOURS: String = "weather_premium_duration_hours"
        val KEY_PREMIUM_OPTIONS_ENABLED: String = "weather_premium_options_enabled"

        private val EMPTY_STRING: String = ""
        /**
         * Used as the duration default, so a fetch that leaves this key unset gives 24 hours.
         */
        val DEFAULT_PREMIUM_DURATION_HOURS: Long = 24

        /**
         * Before any fetch has been stored it returns 2, matching the default in the map.
         */
        @JvmStatic
        fun getNotificationMinimumInterval(context: Context): Long =
            ServerValuesExtension.getServerValuesPrefs(context).getLong(KEY_NOTIFICATION_MINIMUM_INTERVAL, 2L)
    }
}
