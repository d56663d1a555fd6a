// Stand-in for UserSettingsManager of the Facebook SDK (not served by the registry). The stand-in
// has no app links to report, so logging whether they are on does nothing.
package com.facebook;

public final class UserSettingsManager {
    private UserSettingsManager() {
    }

    public static void logIfAutoAppLinkEnabled() {
    }
}
