/*
 * Lifecycle callbacks that keep a stack of created but not yet destroyed activities, in creation
 * order, and write each lifecycle event as a Crashlytics log line. On pre-create, an
 * ActivityCrashHandler for the new activity becomes the main thread's uncaught exception handler
 * and is kept in crashHandler. When the activity owning the handler is destroyed, ownership passes
 * to the newest remaining activity, or to null if none remain. AppCrashHandler reads crashHandler
 * and activityStack when a crash happens.
 */
package app.watchdog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Stack

class ActivityTracker(val restartOnCrash: Boolean) :
    Application.ActivityLifecycleCallbacks {

    val activityStack = Stack<Activity>()
    /**
     * The handler is set on the main thread itself, not as the process default, so it covers only
     * crashes on that thread.
     */
    private val mainThread: Thread = Looper.getMainLooper().thread
    var crashHandler: ActivityCrashHandler? = null


    companion object {
        // Writes "<Activity>#<event>" with its time since start into the crash reporter's log
        fun traceActivityEvent(activity: Activity, event: String) {
            // Failures such as Crashlytics not being initialised are swallowed, so tracing never
            // breaks a lifecycle callback.
            runCatching {
                FirebaseCrashlytics.getInstance().log("${activity::class.java.simpleName}#$event")
            }
        }
    }

    fun traceCreate(activity: Activity, savedInstanceState: Bundle?) {
        traceActivityEvent(activity, "onCreate")
    }

    fun traceDestroy(activity: Activity) {
        traceActivityEvent(activity, "onDestroy")
    }

    fun tracePause(activity: Activity) {
        traceActivityEvent(activity, "onPause")
    }

    fun traceResume(activity: Activity) {
        traceActivityEvent(activity, "onResume")
    }

    fun traceSaveState(activity: Activity, outState: Bundle) {
        traceActivityEvent(activity, "onSaveInstanceState")
    }

    fun traceStart(activity: Activity) {
        traceActivityEvent(activity, "onStart")
    }

    fun traceStop(activity: Activity) {
        traceActivityEvent(activity, "onStop")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        traceCreate(activity, savedInstanceState)
        // add appends, so lastOrNull in onActivityDestroyed yields the most recently created live
        // activity.
        activityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        traceDestroy(activity)
        activityStack.remove(activity)
        // The handler moves to the activity below, so a later crash is handled for one that lives.
        if (crashHandler?.activity === activity) {
            // With an empty stack this is null, and the main thread then falls back to its thread
            // group and the default handler.
            crashHandler = activityStack.lastOrNull()?.let { ActivityCrashHandler(it, restartOnCrash) }
            mainThread.uncaughtExceptionHandler = crashHandler
        }
    }

    override fun onActivityPaused(activity: Activity) {
        tracePause(activity)
    }

    /**
     * The platform calls onActivityPreCreated only on API 29 and later.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
        // Each constructed handler runs BaseCrashHandler's init, which posts its own delayed
        // main-looper message.
        ActivityCrashHandler(activity, restartOnCrash).also {
            crashHandler = it
            mainThread.uncaughtExceptionHandler = it
        }
    }

    override fun onActivityResumed(activity: Activity) {
        traceResume(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        traceSaveState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        traceStart(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        traceStop(activity)
    }

}
