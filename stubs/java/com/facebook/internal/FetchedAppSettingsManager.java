// Stand-in for FetchedAppSettingsManager of the Facebook SDK (not served by the registry): the app
// settings fetched from Facebook. The stand-in fetches none, so there are no settings (null) for any
// application id.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {
    }

    /** Settings of one app; b is its session timeout in seconds. */
    public static final class Settings {
        public final int b;

        public Settings(int sessionTimeoutInSeconds) {
            this.b = sessionTimeoutInSeconds;
        }
    }

    public static Settings getAppSettingsWithoutQuery(String applicationId) {
        return null;
    }
}
