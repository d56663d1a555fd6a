// Stand-in for the metadata helper of the ironSource SDK (obfuscated name b), which is not served:
// the stand-in has no metadata of its own to put in place of the given one, so it returns null.
package com.ironsource.environment.c;

import org.json.JSONObject;

public class b {

    public static JSONObject a(JSONObject metadata) {
        return null;
    }
}
