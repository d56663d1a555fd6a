/*
 * Mirrors remote configuration values into the server-values preferences and reads them back with
 * fallbacks. defaultValues gives each remote key a starting value. onSuccess receives a
 * RemoteConfig, reads the last fetch time under the metadata lock and checks the stored fetch
 * settings. It then writes that time and every remote value into the preferences in one edit. The
 * companion getters read the same keys from those preferences. The boolean, version and inactivity
 * getters fall back to the same values that defaultValues uses, so reads made before the first
 * write agree with it.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.belmerix.launcher3.R
import app.filecache.ConfigFetcher
import remoteconfig.RemoteConfig

@Keep
class SharedServerValues(private val context: Context) : ServerValuesExtension() {

    /**
     * Builds a new map on every read, keyed by the companion constants; LAST_UPDATED has no entry
     * here.
     */
    public override val defaultValues: Map<String, Any>
        get() = HashMap<String, Any>().also {
            it[LOCATION_API_BASE_URL] = Uri.EMPTY.toString()
            it[NATIVE_ADS_ENABLED] = context.resources.getBoolean(R.bool.config_default_native_ads_enabled)
            it[SEARCH_AD_SPLIT_ENABLED] = context.resources.getBoolean(R.bool.config_default_search_ad_split_enabled)
            it[UPDATE_MIN_VERSION] = 0
            // Two days, the same fallback that getDaysBeforeInactive uses.
            it[DAYS_BEFORE_INACTIVE] = 2
            it[WELCOME_INTRO_ENABLED] = context.resources.getBoolean(R.bool.config_default_welcome_intro_enabled)
        }

    public override fun onSuccess(remoteConfig: RemoteConfig) {
        val metadata = remoteConfig.metadata
        // Last successful fetch time, read under the metadata lock while the stored fetch settings are validated
        val lastFetchTime = synchronized(metadata.lock) {
            // Is -1 when no fetch time is stored, and that -1 is written as LAST_UPDATED, so
            // getLastUpdated then returns -1 rather than its own 0 fallback.
            val fetchTime = metadata.prefs.getLong("last_fetch_time_in_millis", -1L)
            val fetchTimeout = metadata.prefs.getLong("fetch_timeout_in_seconds", 60L)
            // A negative stored value throws out of onSuccess before anything is written, and
            // leaving the synchronized block releases the lock.
            if (fetchTimeout < 0L) {
                throw IllegalArgumentException(
                    String.format(
                        "Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
                        fetchTimeout
                    )
                )
            }
            // An absent key falls back to the fetcher's default interval.
            val minimumFetchInterval = metadata.prefs.getLong(
                "minimum_fetch_interval_in_seconds",
                ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS
            )
            if (minimumFetchInterval < 0L) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. $minimumFetchInterval is an invalid argument"
                )
            }
            // Only the fetch time leaves the block; the checked timeout and interval are used only
            // for validation.
            fetchTime
        }
        // All keys go through one editor, so apply() publishes them together in memory and writes
        // to disk in the background. Version and inactivity are stored with putLong so the getLong
        // getters can read them; a value stored with another type would make getLong throw
        // ClassCastException.
        getServerValuesPrefs(context).edit()
            .putLong(LAST_UPDATED, lastFetchTime)
            .putString(LOCATION_API_BASE_URL, remoteConfig.getString(LOCATION_API_BASE_URL))
            .putBoolean(NATIVE_ADS_ENABLED, remoteConfig.getBoolean(NATIVE_ADS_ENABLED))
            .putBoolean(SEARCH_AD_SPLIT_ENABLED, remoteConfig.getBoolean(SEARCH_AD_SPLIT_ENABLED))
            .putLong(UPDATE_MIN_VERSION, remoteConfig.getLong(UPDATE_MIN_VERSION))
            .putLong(DAYS_BEFORE_INACTIVE, remoteConfig.getLong(DAYS_BEFORE_INACTIVE))
            .putBoolean(WELCOME_INTRO_ENABLED, remoteConfig.getBoolean(WELCOME_INTRO_ENABLED))
            .apply()
    }

    companion object {
        const val LAST_UPDATED = "last_updated"
        const val LOCATION_API_BASE_URL = "location_api_base_url"
        const val NATIVE_ADS_ENABLED = "native_ads_enabled"
        const val SEARCH_AD_SPLIT_ENABLED = "search_ad_split_enabled"
        const val UPDATE_MIN_VERSION = "update_min_version"
        const val DAYS_BEFORE_INACTIVE = "days_before_inactive"
        const val WELCOME_INTRO_ENABLED = "welcome_intro_enabled"

        @JvmStatic
        fun getLastUpdated(context: Context): Long {
            // Returns 0 until onSuccess has stored a fetch time.
            return getServerValuesPrefs(context).getLong(LAST_UPDATED, 0)
        }

        @JvmStatic
        fun getLocationApiBaseUrl(context: Context): String? {
            // Returns null when nothing is stored, not the empty value held in defaultValues.
            return getServerValuesPrefs(context).getString(LOCATION_API_BASE_URL, null)
        }

        /**
         * The base URL of a web service: the value stored under key (e.g. "weather_api_base_url"), else the given default.
         */
        @JvmStatic
        fun getServiceBaseUrl(context: Context, key: String, default: String): String {
            // Any key can be read here, not just the companion constants; an absent key gives the
            // caller's default.
            return getServerValuesPrefs(context).getString(key, null) ?: default
        }

        @JvmStatic
        fun isNativeAdsEnabled(context: Context): Boolean {
            // The fallback comes from the same resource that defaultValues uses.
            return getServerValuesPrefs(context).getBoolean(NATIVE_ADS_ENABLED, context.resources.getBoolean(R.bool.config_default_native_ads_enabled))
        }

        @JvmStatic
        fun isSearchAdSplitEnabled(context: Context): Boolean {
            return getServerValuesPrefs(context).getBoolean(SEARCH_AD_SPLIT_ENABLED, context.resources.getBoolean(R.bool.config_default_search_ad_split_enabled))
        }

        @JvmStatic
        fun getUpdateMinVersion(context: Context): Long {
            return getServerValuesPrefs(context).getLong(UPDATE_MIN_VERSION, 0)
        }

        @JvmStatic
        fun getDaysBeforeInactive(context: Context): Long {
            return getServerValuesPrefs(context).getLong(DAYS_BEFORE_INACTIVE, 2)
        }

        @JvmStatic
        fun isWelcomeIntroEnabled(context: Context): Boolean {
            return getServerValuesPrefs(context).getBoolean(WELCOME_INTRO_ENABLED, context.resources.getBoolean(R.bool.config_default_welcome_intro_enabled))
        }
    }
}
