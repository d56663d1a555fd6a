// Stand-in for AppLovinPrivacySettings of the AppLovin SDK, which is not served: keeps the user's
// consent as the app set it; nothing else reads it here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }
}
