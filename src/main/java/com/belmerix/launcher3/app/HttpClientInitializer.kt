/*
 * Provides one process-wide OkHttpClient with 60-second connect and read timeouts and HTTP logging
 * that is BASIC only in debuggable builds. Once a user agent string is known, a network
 * interceptor adds it to requests. While it is still unknown, the build skips that interceptor and
 * starts resolving the string on the main dispatcher. It depends on LoggingInitializer, so Timber
 * trees are planted before these log calls.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.Initializer
import core.AngleUtils
import http.CoroutineErrorLogger
import interceptors.UserAgentInterceptor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Keep
class HttpClientInitializer : Initializer<OkHttpClient> {

    companion object {

        /**
         * Volatile so the unlocked first read in getInstance sees a client another thread
         * published.
         */
        @Volatile
        internal var INSTANCE: OkHttpClient? = null

        /**
         * Null until the coroutine in createHttpClient stores a result, and still null if that
         * lookup fails.
         */
        internal var userAgent: String? = null

        private const val UA_FORMAT =
            "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Version/4.0 Chrome/%s Mobile Safari/537.36"

        /**
         * Fills UA_FORMAT in order with the Android release, device model, build ID and the
         * version name of the package AngleUtils reports, which goes into the Chrome slot. It
         * returns null if that package name is null, the lookup throws or versionName is null.
         */
        internal fun buildUserAgent(context: Context): String? =
            runCatching {
                context.packageManager.getPackageInfo(
                    AngleUtils.getAppPackageName(context)
                        ?: return@runCatching null, 0
                )?.versionName
            }.getOrNull()?.let {
                String.format(UA_FORMAT, Build.VERSION.RELEASE, Build.MODEL, Build.ID, it)
            }

        internal fun createHttpClient(context: Context): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(
                    HttpLoggingInterceptor()
                        .setLevel(
                            if (AngleUtils.isDebuggable(context)) {
                                HttpLoggingInterceptor.Level.BASIC
                            } else {
                                HttpLoggingInterceptor.Level.NONE
                            }
                        )
                )

            // A local copy lets the null check and the interceptor use the same value.
            val ua = userAgent
            if (!ua.isNullOrEmpty()) {
                Timber.i("createHttpClient: add interceptor, ua = $userAgent")
                builder.addNetworkInterceptor(UserAgentInterceptor(ua))
            } else {
                Timber.i("createHttpClient: resolve user agent")
                // resolved asynchronously; later clients pick it up
                ProcessLifecycleOwner.get().lifecycleScope.launch(
                    Dispatchers.Main + CoroutineErrorLogger(CoroutineExceptionHandler.Key)
                ) {
                    // This lands after build returns, so the client created now never gets the
                    // header, and getInstance reuses that client instead of rebuilding it.
                    userAgent = buildUserAgent(context)
                }
            }

            return builder.build()
        }

        @JvmStatic
        fun getInstance(context: Context): OkHttpClient {
            // Double-checked locking on the companion: only the first caller builds the client
            // under the lock, and later calls return it without locking.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: createHttpClient(context).also { INSTANCE = it }
            }
        }
    }

    /**
     * Goes through getInstance, so App Startup and direct callers share one client.
     */
    override fun create(context: Context): OkHttpClient =
        getInstance(context)

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(LoggingInitializer::class.java)
}
