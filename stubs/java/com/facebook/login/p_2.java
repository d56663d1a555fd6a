// Stand-in for a login logger class of the Facebook SDK (obfuscated name p_2; not served by the
// registry). The app only reads its static companion c (to load the class).
package com.facebook.login;

public class p_2 {
    public static final Object c = new Object();
}
