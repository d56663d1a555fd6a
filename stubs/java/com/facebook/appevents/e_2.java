// Stand-in for an app event of the Facebook SDK (obfuscated name e_2; not served by the registry).
// Written from the app's calls: h is the set of event names that already passed validation
// (utils/Helpers.kt validateEventName).
package com.facebook.appevents;

import java.util.HashSet;

public class e_2 {
    public static final HashSet<String> h = new HashSet<>();
}
