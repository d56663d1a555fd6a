// Stand-in for FacebookSdk of the Facebook SDK (not served by the registry). Written from the app's
// calls. The app never initializes the SDK in this build, so there is no application context (asking
// for it throws, as the SDK does before initialization) and no application id (d).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** The Facebook application id; null, as no id is configured. */
    public static String d;

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        throw new IllegalStateException("The Facebook SDK has not been initialized.");
    }

    public static String getApplicationId() {
        return d;
    }

    /** Whether tokens cached in the old format may be read and moved to the new one. */
    public static boolean isLegacyTokenUpgradeSupported() {
        return false;
    }
}
