// Stand-in for AccessTokenCache of the Facebook SDK (not served by the registry): where the current
// token is kept. Written from the app's calls: a is its preferences file, a() the legacy cache, and
// b saves a token.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

public final class AccessTokenCache {
    static final String CACHED_ACCESS_TOKEN_KEY = "com.facebook.AccessTokenManager.CachedAccessToken";

    public final SharedPreferences a;
    private final Context context;

    public AccessTokenCache(Context context) {
        this.context = context;
        this.a = context.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
    }

    public LegacyTokenHelper a() {
        return new LegacyTokenHelper(context.getSharedPreferences(
                "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY", Context.MODE_PRIVATE));
    }

    public void b(AccessToken token) {
        try {
            a.edit().putString(CACHED_ACCESS_TOKEN_KEY, token.toJSONObject().toString()).apply();
        } catch (JSONException ignored) {
            // a token that cannot be written is not cached
        }
    }
}
