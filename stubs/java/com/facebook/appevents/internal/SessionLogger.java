// Stand-in for SessionLogger of the Facebook SDK (not served by the registry): reports the end of an
// app session. The stand-in sends no app events.
package com.facebook.appevents.internal;

public final class SessionLogger {
    private SessionLogger() {
    }

    public static void logDeactivateApp(String activityName, SessionInfo sessionInfo, String appId) {
    }
}
