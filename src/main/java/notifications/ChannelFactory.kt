package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the "current_conditions" channel of the ongoing toolbar notification.
 */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {

    /**
     * Low importance: the ongoing notification sits in the shade without sound or pop-up.
     */
    @JvmStatic
    fun createChannel(name: String): NotificationChannel =
        NotificationChannel("current_conditions", name, NotificationManager.IMPORTANCE_LOW)

    @JvmStatic
    fun configureChannel(channel: NotificationChannel) {
        channel.setSound(null, null)
    }

    @JvmStatic
    fun applyDefaults(channel: NotificationChannel) {
        channel.enableLights(false)
        channel.enableVibration(false)
    }
}
