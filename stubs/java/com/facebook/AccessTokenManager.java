// Stand-in for AccessTokenManager of the Facebook SDK (not served by the registry): holds the
// current login token. Written from the app's calls: f.getInstance() is the manager, b its cache,
// and d sets the current token, saving it when asked.
package com.facebook;

public final class AccessTokenManager {
    public static final Companion f = new Companion();

    public final AccessTokenCache b;
    AccessToken current;

    private AccessTokenManager(AccessTokenCache cache) {
        this.b = cache;
    }

    public void d(AccessToken token, boolean save) {
        current = token;
        if (save && token != null) {
            b.b(token);
        }
    }

    public static final class Companion {
        private AccessTokenManager instance;

        public synchronized AccessTokenManager getInstance() {
            if (instance == null) {
                instance = new AccessTokenManager(new AccessTokenCache(FacebookSdk.getApplicationContext()));
            }
            return instance;
        }
    }
}
