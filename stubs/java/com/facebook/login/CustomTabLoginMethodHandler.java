// Stand-in for CustomTabLoginMethodHandler of the Facebook SDK (not served by the registry): login
// through a browser custom tab. Written from the app's calls (androidx.room.d_2 case 9). The
// stand-in has no Facebook login: there is no code to exchange and nobody to tell.
package com.facebook.login;

import android.os.Bundle;

import com.facebook.FacebookException;

public class CustomTabLoginMethodHandler {

    /** Exchanges the code in the returned values for a token; here the values are kept as they are. */
    public Bundle j(Bundle values, LoginClient.Request request) {
        return values;
    }

    /** Ends the login with the values or the error. */
    public void o(LoginClient.Request request, Bundle values, FacebookException error) {
    }
}
