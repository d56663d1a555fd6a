// Stand-in for AutomaticAnalyticsLogger of the Facebook SDK (not served by the registry): reports the
// time spent in an activity. The stand-in sends no app events.
package com.facebook.appevents.internal;

public final class AutomaticAnalyticsLogger {
    private AutomaticAnalyticsLogger() {
    }

    public static void logActivityTimeSpentEvent(String activityName, long timeSpentInSeconds) {
    }
}
