// Stand-in for a class of the OneSignal SDK (obfuscated name l_2; not served by the registry): the
// SDK's stateless wrapper that serves as its logger, its REST client and its shared preferences
// (app.data2.ResultHolder passes one instance in each role). The stand-in stores no preferences,
// so a flag read gives its default.
package com.onesignal;

public class l_2 {

    /** Reads a boolean flag from the named preferences file. */
    public boolean getBool(String prefsName, String key, boolean defValue) {
        return defValue;
    }

    /** Logs an error of the SDK (DeveloperOptionsActivity when the SDK is not initialized). */
    public static void e(String message) {
        android.util.Log.e("OneSignal", message);
    }
}
