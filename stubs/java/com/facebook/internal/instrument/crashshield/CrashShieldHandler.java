// Stand-in for CrashShieldHandler of the Facebook SDK (not served by the registry). Written from the
// app's calls: a throwable caught in shielded code marks its object (or class) as crashing, and
// shielded code skips its work for an object so marked.
package com.facebook.internal.instrument.crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashShieldHandler {
    private static final Set<Object> crashingObjects = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashShieldHandler() {
    }

    public static boolean isObjectCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        crashingObjects.add(o);
        Log.w("CrashShieldHandler", "Marked as crashing: " + o, e);
    }
}
