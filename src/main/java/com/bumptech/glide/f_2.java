package com.bumptech.glide;

import android.content.Context;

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
}
