/*
 * Application-wide crash handler that registers an ActivityTracker when constructed. On a crash,
 * it first delegates to the tracker's current ActivityCrashHandler, passing the tracked stack. If
 * there is no such handler or delegation throws, it sends a MAIN intent for the package. It
 * returns true when either path finishes without an exception, otherwise false.
 */
package app.watchdog

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import timber.log.Timber

class AppCrashHandler(
    application: Application, restartOnCrash: Boolean
) : BaseCrashHandler(application) {

    private val lifecycleTracker = ActivityTracker(restartOnCrash)

    init {
        application.registerActivityLifecycleCallbacks(lifecycleTracker)
    }

    override fun handleCrash(thread: Thread, throwable: Throwable): Boolean {
        val context = application

        Timber.e(throwable, "handleUncaughtException: thread = [$thread]")
        return runCatching {
            // A null crashHandler makes run yield null, and a thrown exception makes getOrNull
            // yield null; both fall through to the restart intent. The delegate's own Boolean
            // result is ignored.
            lifecycleTracker.crashHandler?.run {
                // Supplying the stack lets the delegate rebuild the back stack instead of
                // reopening only one screen.
                activityStack = lifecycleTracker.activityStack
                handleCrash(thread, throwable)
                true
            }
        }.getOrNull()
            ?: runCatching {
                val restartIntent = Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
                val pendingIntent: PendingIntent = PendingIntent.getActivity(
                    /* context = */ context,
                    /* requestCode = */ 0,
                    /* intent = */ restartIntent,
                    /* flags = */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    else
                        PendingIntent.FLAG_ONE_SHOT
                )
                // send returns Unit, which let maps to true. If getActivity or send throws, the
                // result is false, and BaseCrashHandler then uses the previous default handler.
                pendingIntent.send()
            }.getOrNull()?.let { true }
            ?: false
    }
}
