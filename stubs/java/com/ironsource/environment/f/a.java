// Stand-in for the token key list of the ironSource SDK (obfuscated name a), which is not served:
// the stand-in makes no tokens, so it names no keys.
package com.ironsource.environment.f;

public class a {

    public static String[] a() {
        return new String[0];
    }
}
