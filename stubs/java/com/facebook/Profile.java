// Stand-in for Profile of the Facebook SDK (not served by the registry): the logged-in user's
// profile. Written from the app's calls: read from its cached JSON; the current one is the
// ProfileManager's. The stand-in has no Graph API, so no profile is fetched.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class Profile {
    public static final Companion j = new Companion();

    public final String id;

    public Profile(JSONObject json) throws JSONException {
        this.id = json.getString("id");
    }

    public static final class Companion {
        public Profile getCurrentProfile() {
            return ProfileManager.d.getInstance().current;
        }

        public void fetchProfileForCurrentAccessToken() {
        }
    }
}
