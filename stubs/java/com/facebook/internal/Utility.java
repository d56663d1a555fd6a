// Stand-in for com.facebook.internal.Utility of the Facebook SDK (not served by the registry).
// Written for this project from the app's calls: only the members the app uses.
package com.facebook.internal;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utility {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Utility() {}

    /** Runs the work on a background thread. */
    public static void runOnNonUiThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /** Debug log of an exception under the given tag. */
    public static void logd(String tag, Exception e) {
        if (e != null) {
            Log.d(tag, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
