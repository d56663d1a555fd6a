package pellenor

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Android 10 settings of the "current_conditions" channel.
 */
@RequiresApi(Build.VERSION_CODES.Q)
object ChannelCompat {

    /**
     * The ongoing notification never shows as a bubble.
     */
    @JvmStatic
    fun configureForQ(channel: NotificationChannel) {
        channel.setAllowBubbles(false)
    }
}
