// Stand-in for ActivityLifecycleTracker of the Facebook SDK (not served by the registry): follows the
// app's activities to time app sessions. Written from the app's calls (app.session2.SessionTimerTask):
// b runs the session timers, c is the pending session-end check (guarded by d), e counts the
// activities in the foreground, f is the current session, h the application id and i the time the
// app was last active.
package com.facebook.appevents.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityLifecycleTracker {
    public static final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();
    public static volatile ScheduledFuture<?> c;
    public static final Object d = new Object();
    public static final AtomicInteger e = new AtomicInteger(0);
    public static volatile SessionInfo f;
    public static String h;
    public static long i;

    private ActivityLifecycleTracker() {
    }
}
