// Stand-in for AccessToken of the Facebook SDK (not served by the registry): a login token. Written
// from the app's calls: a token is read back from its cached JSON ("token") or from a legacy cache
// bundle, and the current one is the AccessTokenManager's.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken {
    public static final Companion n = new Companion();

    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("token", token);
    }

    public static final class Companion {
        public AccessToken createFromJSONObject(JSONObject json) throws JSONException {
            return new AccessToken(json.getString("token"));
        }

        /** The token of a legacy cache bundle, or null when the bundle holds none. */
        public AccessToken createFromLegacyCache(Bundle bundle) {
            String token = bundle.getString(LegacyTokenHelper.TOKEN_KEY);
            return token == null ? null : new AccessToken(token);
        }

        public boolean isCurrentAccessTokenActive() {
            return AccessTokenManager.f.getInstance().current != null;
        }
    }
}
