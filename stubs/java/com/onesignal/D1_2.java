// Stand-in for the main class of the OneSignal SDK (obfuscated name D1_2; not served by the
// registry), with the members DeveloperOptionsActivity reads to build the device state. The app
// never initializes OneSignal here, so the application context b stays null and the state
// getters answer "nothing subscribed".
package com.onesignal;

import android.content.Context;

public class D1_2 {

    /** The application context given at initialization; null until then. */
    public static Context b;

    /** The push subscription state for the device state. */
    public static Object m(Context context) {
        return null;
    }

    /** The notification permission state for the device state. */
    public static Object k(Context context) {
        return null;
    }

    /** The email subscription state for the device state. */
    public static Object j(Context context) {
        return null;
    }

    /** The SMS subscription state for the device state. */
    public static Object l(Context context) {
        return null;
    }
}
