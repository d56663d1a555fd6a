// Stand-in for ProfileManager of the Facebook SDK (not served by the registry): holds the current
// profile. Written from the app's calls: d.getInstance() is the manager, b its cache (a is the cache's
// preferences file), and a sets the current profile.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class ProfileManager {
    public static final Companion d = new Companion();

    public final Cache b;
    Profile current;

    private ProfileManager(Cache cache) {
        this.b = cache;
    }

    public void a(Profile profile, boolean save) {
        current = profile;
    }

    /** Where the current profile is kept. */
    public static final class Cache {
        public final SharedPreferences a;

        Cache(Context context) {
            this.a = context.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
        }
    }

    public static final class Companion {
        private ProfileManager instance;

        public synchronized ProfileManager getInstance() {
            if (instance == null) {
                instance = new ProfileManager(new Cache(FacebookSdk.getApplicationContext()));
            }
            return instance;
        }
    }
}
