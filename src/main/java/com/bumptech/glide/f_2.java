package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import app.tasks.NetworkRequestQueue;

/**
 * The app's own static helpers, merged into one class.
 */
public final class f_2 {

    private f_2() {
    }

    /**
     * A new, started request queue for the app's background downloads.
     */
    public static NetworkRequestQueue r(Context context) {
        NetworkRequestQueue queue = new NetworkRequestQueue(context);
        queue.start();
        return queue;
    }

    /**
     * Logs an error with its throwable under the tag (tasks.BackgroundTask kind 7: a failed
     * background run).
     */
    public static void k(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
