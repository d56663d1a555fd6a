// Stand-in for the global data reader of the ironSource SDK (obfuscated name r_2), which is not
// served: the stand-in has no device or session data, so the values it reads are empty.
package com.ironsource.mediationsdk;

import org.json.JSONObject;

public class r_2 {

    public static JSONObject getDataByKeys(String[] keys) {
        return new JSONObject();
    }
}
