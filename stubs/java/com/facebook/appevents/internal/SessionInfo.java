// Stand-in for SessionInfo of the Facebook SDK (not served by the registry): one app session.
// Written from the app's calls (app.session2.SessionTimerTask): b is the time of the session's last
// event, a() counts an interruption, and the saved session can be cleared.
package com.facebook.appevents.internal;

public final class SessionInfo {
    public final Long sessionStartTime;
    public Long b;
    public int interruptionCount;

    public SessionInfo(Long sessionStartTime, Long sessionLastEventTime) {
        this.sessionStartTime = sessionStartTime;
        this.b = sessionLastEventTime;
    }

    public void a() {
        interruptionCount++;
    }

    /** The stand-in saves no session to disk, so there is nothing to clear. */
    public static void clearSavedSessionFromDisk() {
    }
}
