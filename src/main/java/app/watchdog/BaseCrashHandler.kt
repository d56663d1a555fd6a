/*
 * Uncaught exception handler that counts crashes in private SharedPreferences before deciding what
 * to do. From the fifth count on, it logs a "multiple_exceptions" analytics event and passes the
 * crash to the earlier default handler. Below that count, the subclass's handleCrash decides: true
 * logs analytics and Crashlytics and exits with status 0, false goes to the default handler. Each
 * construction also posts a message with what 701 to the main looper, delivered after ten seconds
 * to the B_2 callback.
 */
package app.watchdog

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.applovin.exoplayer2.l.B_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import kotlin.system.exitProcess

abstract class BaseCrashHandler(
    val application: Application
) : Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction, so it is whatever default handler was installed at that moment.
     */
    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    abstract fun handleCrash(thread: Thread, throwable: Throwable): Boolean

    val resetMessageWhat = 701
    private val resetCrashCountTime = 10000L //10 seconds

    init {
        val lifecycleTrackerHandler = Handler(
            /* looper = */ Looper.getMainLooper(),
            /* callback = */
            B_2(
                this,
                1
            )
        )
        Timber.d("init: send delayed message, reset crash count")
        lifecycleTrackerHandler.sendEmptyMessageDelayed(
            /* what = */ resetMessageWhat,
            /* delayMillis = */ resetCrashCountTime
        )
    }

    fun crashPrefs(): SharedPreferences =
        application.getSharedPreferences(application.packageName + ".watch_dog", Context.MODE_PRIVATE)

    override fun uncaughtException(t: Thread, e: Throwable) {
        Timber.e(e, "uncaughtException: thread = [$t]")
        // Example: a stored count of 4 becomes 5, which reaches the threshold below.
        val count: Int = crashPrefs().getInt("crash_count", 0) + 1
        // commit writes synchronously, so the new count is saved before the process can exit.
        crashPrefs().edit().putInt("crash_count", count).commit()
        Timber.d("incrementCrashCount: new crash count = [$count]")
        if (count >= 5) {
            runCatching {
                FirebaseAnalytics.getInstance(application)
                    .logEvent(
                        "multiple_exceptions",
                        buildCrashBundle(e)
                    )
            }
            // Without a previous default handler, the process ends with status -1.
            defaultHandler?.uncaughtException(t, e) ?: exitProcess(-1)
            return
        } else {
            if (!handleCrash(t, e)) {
                defaultHandler?.uncaughtException(t, e) ?: exitProcess(-1)
            } else {
                runCatching {
                    FirebaseAnalytics.getInstance(application)
                        .logEvent(
                            "caught_exception",
                            buildCrashBundle(e)
                        )
                }
                runCatching {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // The process is ended here on purpose; the dialog activity and its PendingIntent
                // were already handed to the system.
                exitProcess(0)
            }
        }
    }

    companion object {
        /**
         * The bundle always has "message", set to "unknown" when the throwable has none, followed
         * by any extra pairs.
         */
        fun buildCrashBundle(e: Throwable, vararg pairs: Pair<String, Any?>): Bundle =
            bundleOf("message" to (e.message ?: "unknown"), *pairs)

    }
}
