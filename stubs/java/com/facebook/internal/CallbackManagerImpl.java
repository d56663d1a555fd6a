// Stand-in for CallbackManagerImpl of the Facebook SDK, which is not served: a holds the callbacks
// by request code; Companion.a hands a result to the callback registered for its request code for
// the whole app. The stand-in has no Facebook login or sharing, so none is registered there.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {

    public final Map<Integer, e_2> a = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }

        /** No app-wide callback is ever registered here, so the result is not handled. */
        public static boolean a(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
