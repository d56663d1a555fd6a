// Stand-in for Logger of the Facebook SDK (not served by the registry). Written from the app's
// calls: d.log writes a line with the given Android log priority and tag.
package com.facebook.internal;

import android.util.Log;

import com.facebook.M;

public final class Logger {
    public static final Companion d = new Companion();

    private Logger() {
    }

    public static final class Companion {
        public void log(M behavior, int priority, String tag, String message) {
            Log.println(priority, tag, message);
        }
    }
}
