package fetchsettings

import app.filecache.ConfigFetcher

/**
 * Fetch settings of the remote config: how long a fetch may take and how long a fetched config
 * stays fresh before the next fetchAndActivate asks the server again. They take effect once stored
 * in the config metadata (FetchConfigCallable kind 4).
 */
class RemoteConfigSettings {
    var fetchTimeoutInSeconds: Long = 60L
    var minimumFetchIntervalInSeconds: Long = ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS
}
