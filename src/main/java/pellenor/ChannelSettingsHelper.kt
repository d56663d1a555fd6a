package pellenor

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Channel settings that exist only from Android 10 (API 29).
 */
@RequiresApi(Build.VERSION_CODES.Q)
object ChannelSettingsHelper {

    /**
     * Notifications of the channel never show as bubbles.
     */
    @JvmStatic
    fun apply(channel: NotificationChannel) {
        channel.setAllowBubbles(false)
    }

    @JvmStatic
    fun applyApi29Settings(channel: NotificationChannel) {
        apply(channel)
    }
}
