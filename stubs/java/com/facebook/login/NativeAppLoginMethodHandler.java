// Stand-in for NativeAppLoginMethodHandler of the Facebook SDK (not served by the registry): login
// through the Facebook app. Written from the app's calls (androidx.room.d_2 case 10). The stand-in
// has no Facebook login: there is no code to exchange and nobody to tell.
package com.facebook.login;

import android.os.Bundle;

public class NativeAppLoginMethodHandler {

    /** Exchanges the code in the returned extras for a token; here the extras are kept as they are. */
    public Bundle j(Bundle extras, LoginClient.Request request) {
        return extras;
    }

    /** Ends the login as successful. */
    public void p(Bundle extras, LoginClient.Request request) {
    }

    /** Ends the login with an error type, message and code. */
    public void o(LoginClient.Request request, String errorType, String errorMessage, String errorCode) {
    }
}
