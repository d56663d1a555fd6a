package com.google.android.gms.common.wrappers;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The app's own merged helper of Android 8 calls (it only sits in this package, it is not part of
 * Play services).
 */
public final class a {

    private a() {
    }

    /**
     * The app's notifications show no badge on the launcher icon. EnticementWorker relies on this:
     * it recreates a "Weather reminders" channel that still shows badges.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void C(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /**
     * Asks the system to dismiss the keyguard over the activity (the lock-screen forecast).
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void p(KeyguardManager keyguardManager, Activity activity) {
        keyguardManager.requestDismissKeyguard(activity, null);
    }
}
