// Stand-in for an app-events class of the Facebook SDK (obfuscated name k; not served by the
// registry). The app only reads its static companion b (to load the class).
package com.facebook.appevents;

public class k {
    public static final Object b = new Object();
}
