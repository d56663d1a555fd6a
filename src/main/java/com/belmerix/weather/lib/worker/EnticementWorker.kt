/*
 * Gives reminder workers a shared coroutine worker base and a channel setup step to call before
 * posting. On API 26 and above it recreates the "Weather reminders" channel when it allows badges,
 * then creates it again with its settings applied.
 */
package com.belmerix.weather.lib.worker

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.c_2
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.common.wrappers.a
import pellenor.ChannelSettingsHelper
import weather.sync.NotificationChannels

abstract class EnticementWorker(appContext: Context, workParams: WorkerParameters) : CoroutineWorker(appContext, workParams) {

    companion object {

        @JvmStatic
        fun ensureNotificationChannel(notificationManager: NotificationManagerCompat?) {
            // Below API 26, or with a null manager, the call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                // The channel is deleted only when it exists and reports badges enabled.
                if (notificationManager.getNotificationChannel("Weather reminders")?.canShowBadge() == true) {
                    notificationManager.deleteNotificationChannel("Weather reminders")
                }
                c_2.r()
                notificationManager.createNotificationChannel(NotificationChannels.create().apply {
                    NotificationChannels.setupSound(this)
                    NotificationChannels.setupLights(this)
                    a.C(this)
                    NotificationChannels.setupGroup(this)
                    // This extra setting step runs only on API 29 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ChannelSettingsHelper.apply(this)
                    }
                })
            }
        }
    }

}
