package app.interceptors

import android.content.Context
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.cache.CacheInterceptor

/**
 * Answers requests from an HTTP disk cache of at most maxSize bytes where the responses'
 * Cache-Control headers allow it, and stores the cacheable responses. The cache is the folder name
 * in the app's cache directory (java.io.tmpdir), shared by every interceptor of that name.
 */
class CacheControlInterceptor(name: String, maxSize: Int) : Interceptor {

    /** The app's own cache, named after its package. */
    constructor(context: Context) : this(context.packageName, DEFAULT_MAX_SIZE)

    private val delegate = CacheInterceptor(cacheFor(name, maxSize.toLong()))

    /**
     * The cache step runs here, in front of the client's own steps, so the response it gets back
     * is handed over as a plain network response (without the client's own history).
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        delegate.intercept(object : Interceptor.Chain by chain {
            override fun proceed(request: Request): Response =
                chain.proceed(request).newBuilder()
                    .networkResponse(null)
                    .cacheResponse(null)
                    .priorResponse(null)
                    .build()
        })

    companion object {
        private const val DEFAULT_MAX_SIZE = 10_000_000

        // One Cache per folder: two caches writing one folder would corrupt it.
        private val caches = HashMap<String, Cache>()

        @Synchronized
        private fun cacheFor(name: String, maxSize: Long): Cache =
            caches.getOrPut(name) { Cache(File(System.getProperty("java.io.tmpdir"), name), maxSize) }
    }
}
