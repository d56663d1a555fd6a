package app.filecache;

import android.content.SharedPreferences;

import fetchsettings.RemoteConfigSettings;

/**
 * Remote config bookkeeping kept in its own preferences: the fetch settings and the status and
 * time of the last fetch. Readers and writers hold lock so that a value pair is seen together.
 */
public final class ConfigMetadata {
    static final int LAST_FETCH_STATUS_SUCCESS = -1;
    static final int LAST_FETCH_STATUS_FAILURE = 1;
    static final int LAST_FETCH_STATUS_THROTTLED = 2;

    public final SharedPreferences prefs;
    public final Object lock = new Object();

    public ConfigMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public long getMinimumFetchIntervalInSeconds() {
        synchronized (lock) {
            return prefs.getLong("minimum_fetch_interval_in_seconds",
                    ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        }
    }

    /** Time of the last successful fetch, -1 before the first. */
    public long getLastFetchTimeMillis() {
        synchronized (lock) {
            return prefs.getLong("last_fetch_time_in_millis", -1L);
        }
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        synchronized (lock) {
            prefs.edit()
                    .putLong("fetch_timeout_in_seconds", settings.getFetchTimeoutInSeconds())
                    .putLong("minimum_fetch_interval_in_seconds", settings.getMinimumFetchIntervalInSeconds())
                    .commit();
        }
    }

    public void onFetchSuccess(long fetchTimeMillis) {
        synchronized (lock) {
            prefs.edit().putInt("last_fetch_status", LAST_FETCH_STATUS_SUCCESS)
                    .putLong("last_fetch_time_in_millis", fetchTimeMillis).apply();
        }
    }

    /** The server asked for a back-off (FetchException). */
    public void onFetchException() {
        synchronized (lock) {
            prefs.edit().putInt("last_fetch_status", LAST_FETCH_STATUS_THROTTLED).apply();
        }
    }

    public void onFetchFailure() {
        synchronized (lock) {
            prefs.edit().putInt("last_fetch_status", LAST_FETCH_STATUS_FAILURE).apply();
        }
    }
}
