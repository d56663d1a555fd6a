package weather.sync

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the notification channels of the weather workers: "Weather reminders" (morning and
 * evening prompts), "Precipitation alerts" and "Weather alerts". The channel id is also its
 * user-visible name.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {

    /**
     * The "Weather reminders" channel used by the enticement workers.
     */
    @JvmStatic
    fun create(): NotificationChannel =
        NotificationChannel("Weather reminders", "Weather reminders", NotificationManager.IMPORTANCE_DEFAULT)

    /**
     * Reminders are posted without a sound.
     */
    @JvmStatic
    fun setupSound(channel: NotificationChannel) {
        channel.setSound(null, null)
    }

    /**
     * Reminders neither light the LED nor vibrate.
     */
    @JvmStatic
    fun setupLights(channel: NotificationChannel) {
        channel.enableLights(false)
        channel.enableVibration(false)
    }

    /**
     * Reminders show their full content on the lock screen.
     */
    @JvmStatic
    fun setupGroup(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    /**
     * The "Precipitation alerts" channel used by ForecastChangeWorker.
     */
    @JvmStatic
    fun precipitationChannel(): NotificationChannel =
        NotificationChannel("Precipitation alerts", "Precipitation alerts", NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun applyDefaults(channel: NotificationChannel) {
        channel.enableLights(true)
    }

    @JvmStatic
    fun applyAlertOptions(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    @JvmStatic
    fun applyDisplayOptions(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    /**
     * The "Weather alerts" channel for severe-weather alerts: high importance, so the alert pops
     * up, with lights and vibration.
     */
    @JvmStatic
    fun alertChannel(): NotificationChannel =
        NotificationChannel("Weather alerts", "Weather alerts", NotificationManager.IMPORTANCE_HIGH).apply {
            enableLights(true)
            enableVibration(true)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
}
