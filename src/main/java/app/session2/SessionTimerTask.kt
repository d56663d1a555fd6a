/*
 * Runnable that updates session state kept in static fields of ActivityLifecycleTracker, in one of
 * two modes chosen by type. Type 0 starts a session at timestamp, or moves the current one there.
 * When e.get() is zero or below, it also schedules a type-1 copy of itself through b after the
 * session timeout. A non-zero type logs deactivation and drops the session if e.get() is still
 * zero or below, then clears c. Both modes write c only while holding the lock on d.
 */
package app.session2

import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.TimeUnit

class SessionTimerTask(val type: Int, val activityName: String, val timestamp: Long) : Runnable {
    override fun run() {
        // Every type other than 0 runs the end check, not just 1.
        when (type) {
            0 -> startSession()
            else -> checkSession()
        }
    }

    private fun checkSession() {
        // A check can run with no session present, so one is created at this task's timestamp to
        // have something to log.
        if (ActivityLifecycleTracker.f == null) {
            ActivityLifecycleTracker.f = SessionInfo(timestamp, null)
        }
        // No activity left in the foreground: end the current session
        if (ActivityLifecycleTracker.e.get() <= 0) {
            SessionLogger.logDeactivateApp(activityName, ActivityLifecycleTracker.f, ActivityLifecycleTracker.h)
            SessionInfo.clearSavedSessionFromDisk()
            // With the saved session and f both cleared, the next start builds a fresh
            // SessionInfo.
            ActivityLifecycleTracker.f = null
        }
        synchronized(ActivityLifecycleTracker.d) {
            // Cleared under the same lock startSession holds when it stores the schedule result in
            // c, so the two writes don't interleave.
            ActivityLifecycleTracker.c = null
        }
    }

    private fun startSession() {
        if (ActivityLifecycleTracker.f == null) {
            ActivityLifecycleTracker.f = SessionInfo(timestamp, null)
        }
        ActivityLifecycleTracker.f?.b = timestamp
        // Schedule the session end check once no activity is in the foreground
        if (ActivityLifecycleTracker.e.get() <= 0) {
            synchronized(ActivityLifecycleTracker.d) {
                val appSettings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
                // Cached settings are read without a fetch, and the default timeout is used when
                // none are cached. A timeout of 60 runs the check 60 seconds later.
                val sessionTimeoutInSeconds = appSettings?.b ?: Constants.getDefaultAppEventsSessionTimeoutInSeconds()
                ActivityLifecycleTracker.c = ActivityLifecycleTracker.b
                    .schedule(SessionTimerTask(1, activityName, timestamp), sessionTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            }
        }
        val lastActiveTime = ActivityLifecycleTracker.i
        // Integer division truncates: with i at 10000 and timestamp at 25500, the value logged is
        // 15. A non-positive i logs 0.
        AutomaticAnalyticsLogger.logActivityTimeSpentEvent(activityName, if (lastActiveTime > 0L) (timestamp - lastActiveTime) / 1000 else 0L)
        ActivityLifecycleTracker.f?.a()
    }
}
