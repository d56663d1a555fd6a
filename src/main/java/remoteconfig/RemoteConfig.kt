package remoteconfig

import android.content.Context
import app.filecache.CacheParser
import app.filecache.ConfigFetcher
import app.filecache.ConfigMetadata
import app.filecache.FileStore
import app.filecache.TaskCache
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The app's remote config: in-app defaults, values fetched from the config server and the values
 * activated from them. A getter returns the activated value of a key, else its default, else the
 * type's empty value ("", false, 0).
 */
class RemoteConfig private constructor(context: Context) {

    /** Runs the config work; the caches and fetches wait on each other, so it has several threads. */
    val executor: ExecutorService = Executors.newCachedThreadPool()

    val metadata = ConfigMetadata(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE))

    private val fetchedCache = TaskCache.getInstance(executor, FileStore(context, "frc_firebase_fetch.json"))
    private val activatedCache = TaskCache.getInstance(executor, FileStore(context, "frc_firebase_activate.json"))
    private val defaultsCache = TaskCache.getInstance(executor, FileStore(context, "frc_firebase_defaults.json"))

    private val fetcher = ConfigFetcher(executor, fetchedCache, metadata)

    /** Replaces all defaults with these. */
    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void> =
        Tasks.whenAll(defaultsCache.store(CacheParser.fromMap(defaults, CacheParser.DEFAULTS_FETCH_TIME)))

    /**
     * True when newly fetched values were activated; false when the fetched values are the ones
     * already active (a fetch inside the minimum interval fetches nothing new).
     */
    fun fetchAndActivate(): Task<Boolean> =
        fetcher.fetch().onSuccessTask(executor) { activate() }

    private fun activate(): Task<Boolean> = Tasks.call(executor) {
        val fetched = read(fetchedCache)
        val activated = read(activatedCache)
        if (fetched == null || (activated != null && fetched.fetchTime == activated.fetchTime)) {
            false
        } else {
            TaskCache.awaitResult(activatedCache.store(fetched), TimeUnit.SECONDS)
            true
        }
    }

    fun getString(key: String): String = get(key) { it } ?: ""

    fun getBoolean(key: String): Boolean = get(key, ::parseBoolean) ?: false

    fun getLong(key: String): Long = get(key) { it.toLongOrNull() } ?: 0L

    /** The activated value if it parses, else the default if it parses. */
    private fun <T> get(key: String, parse: (String) -> T?): T? =
        sequenceOf(activatedCache, defaultsCache).firstNotNullOfOrNull { cache ->
            read(cache)?.configs?.optString(key, null)?.let(parse)
        }

    private fun read(cache: TaskCache): CacheParser? =
        TaskCache.awaitResult(cache.getPending(), TimeUnit.SECONDS) as CacheParser?

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val FALSE_VALUES = setOf("0", "false", "f", "no", "n", "off", "")

        /** Null when the text is no boolean, so the next source is asked. */
        private fun parseBoolean(value: String): Boolean? = when (value.lowercase()) {
            in TRUE_VALUES -> true
            in FALSE_VALUES -> false
            else -> null
        }

        @Volatile
        private var instance: RemoteConfig? = null

        /** The config of the default Firebase app; it fails while that app is not initialised. */
        @JvmStatic
        fun getInstance(): RemoteConfig =
            instance ?: synchronized(this) {
                instance ?: RemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
            }
    }
}
