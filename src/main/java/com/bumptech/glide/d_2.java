package com.bumptech.glide;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.belmerix.launcher3.settings.Settings;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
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

    /**
     * Shows the string resId as a short toast.
     */
    public static void C(int resId, Context context) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs an error of the ad metrics (perf.PerfMetricsReporter: severity 1, type 1 when a metrics
     * object could not be built) with its cause.
     */
    public static void s(int severity, int type, String message, Throwable error) {
        Log.e("ApsMetrics", "severity " + severity + ", type " + type + ": " + message, error);
    }

    /**
     * Returns the value, or throws NullPointerException with the message when it is null
     * (app.key.ObjectKey checks its argument this way).
     */
    public static <T> T e(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * A plain straight edge, for a shape built by hand (CardCapView sets all four edges with it).
     */
    public static EdgeTreatment h() {
        return new EdgeTreatment();
    }

    /**
     * The corner treatment of a Material corner family: 1 (cut) a cut corner, else (0, rounded) a
     * rounded one. CardCapView rounds the corners of its cap edge with family 0.
     */
    public static CornerTreatment f(int cornerFamily) {
        return cornerFamily == 1 ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }
}
