// Stand-in for the app-events constants of the Facebook SDK (not served by the registry). Written
// from the app's calls: the session timeout used when no app settings were fetched.
package com.facebook.appevents.internal;

public final class Constants {
    private Constants() {
    }

    public static int getDefaultAppEventsSessionTimeoutInSeconds() {
        return 60;
    }
}
