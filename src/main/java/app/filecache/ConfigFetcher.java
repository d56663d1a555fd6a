package app.filecache;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import standin.firebase.RemoteConfigServer;

/**
 * Fetches the remote config values from the config server into the fetched-values cache. A fetch
 * younger than the minimum fetch interval is not repeated: the cached one is returned instead.
 */
public final class ConfigFetcher {
    /** 12 hours, unless the fetch settings say otherwise. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12L);

    public final ConfigMetadata metadata;
    private final TaskCache fetchedCache;
    private final Executor executor;

    public ConfigFetcher(Executor executor, TaskCache fetchedCache, ConfigMetadata metadata) {
        this.executor = executor;
        this.fetchedCache = fetchedCache;
        this.metadata = metadata;
    }

    /**
     * A failed fetch is recorded in the metadata and fails the task; the last fetched values stay
     * in the cache.
     */
    public Task<CacheParser> fetch() {
        return Tasks.call(executor, () -> {
            long now = System.currentTimeMillis();
            long lastFetchTime = metadata.getLastFetchTimeMillis();
            if (lastFetchTime >= 0L
                    && now - lastFetchTime < TimeUnit.SECONDS.toMillis(metadata.getMinimumFetchIntervalInSeconds())) {
                return (CacheParser) TaskCache.awaitResult(fetchedCache.getPending(), TimeUnit.SECONDS);
            }
            try {
                CacheParser fetched = new CacheParser(RemoteConfigServer.fetch(), new Date(now));
                TaskCache.awaitResult(fetchedCache.store(fetched), TimeUnit.SECONDS);
                metadata.onFetchSuccess(now);
                return fetched;
            } catch (Exception e) {
                metadata.onFetchFailure();
                throw e;
            }
        });
    }
}
