package com.bumptech.glide;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.belmerix.launcher3.settings.Settings;
import com.belmerix.weather.receivers.ToolbarBroadcastReceiver;

/**
 * The app's own static helpers, merged into one class.
 */
public final class d_2 {

    private d_2() {
    }

    /**
     * Checks that a size given to a collection builder is not negative, and returns it.
     */
    public static int c(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /**
     * The Application behind a context, found by unwrapping ContextWrappers.
     */
    public static Application m(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Application) {
                return (Application) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        throw new IllegalStateException(
                "Could not find an Application in the given context: " + context);
    }

    /**
     * Brings the ongoing current-conditions notification (id 7319) in line with the setting
     * "pref_toolbar_notification" (off by default): when on, ToolbarBroadcastReceiver is asked to
     * post it afresh from the stored temperature; when off, it is removed. Called after the current
     * temperature was stored and when the setting changes.
     */
    public static void B(Context context) {
        if (Settings.getInstance(context).getBoolean2("pref_toolbar_notification", false)) {
            context.sendBroadcast(new Intent(context, ToolbarBroadcastReceiver.class)
                    .setAction(context.getPackageName() + ".intent.action.START_TOOLBAR"));
        } else {
            NotificationManagerCompat.from(context).cancel(7319);
        }
    }
}
