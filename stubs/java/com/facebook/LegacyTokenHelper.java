// Stand-in for LegacyTokenHelper of the Facebook SDK (not served by the registry): tokens cached in
// the old format. Written from the app's calls: a is its preferences file, a(bundle, key) copies one
// cached value into a bundle, c is its log tag, and b tells whether a bundle holds a token.
package com.facebook;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;

public final class LegacyTokenHelper {
    public static final String c = "LegacyTokenHelper";
    static final String TOKEN_KEY = "com.facebook.TokenCachingStrategy.Token";
    public static final Companion b = new Companion();

    public final SharedPreferences a;

    public LegacyTokenHelper(SharedPreferences preferences) {
        this.a = preferences;
    }

    /** Copies the value cached under key into the bundle; only text values are kept in this format. */
    public void a(Bundle bundle, String key) throws JSONException {
        Object value = a.getAll().get(key);
        if (!(value instanceof String)) {
            throw new JSONException("Unsupported cached value for key " + key);
        }
        bundle.putString(key, (String) value);
    }

    public static final class Companion {
        public boolean hasTokenInformation(Bundle bundle) {
            String token = bundle.getString(TOKEN_KEY);
            return token != null && !token.isEmpty();
        }
    }
}
