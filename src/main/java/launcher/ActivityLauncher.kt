package launcher

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.belmerix.weather.lib.receivers.AppWidgetPinnedReceiver
import com.belmerix.weather.lib.receivers.EnticementDismissReceiver

/**
 * Builds the intents the weather notifications and the widget gallery hand to the system.
 */
object ActivityLauncher {

    /**
     * Delete intent of a weather notification: EnticementDismissReceiver logs the dismissal with
     * [which] ("morning", "evening", "precipitation", "alert").
     */
    @JvmStatic
    fun buildDismissIntent(context: Context, which: String): Intent =
        Intent(context, EnticementDismissReceiver::class.java)
            .setAction("${context.packageName}.action.NOTIF_DISMISSED")
            .putExtra("which", which)

    /**
     * Callback of a pin-widget request: a broadcast to AppWidgetPinnedReceiver naming the
     * provider in the extra component_name. It is mutable, since the launcher adds the new
     * widget's id (extra appWidgetId) when it sends it; the request code keeps one per provider.
     */
    @JvmStatic
    fun createSuccessCallback(context: Context, provider: ComponentName): PendingIntent {
        val intent = Intent(context, AppWidgetPinnedReceiver::class.java)
            .putExtra("component_name", provider.flattenToString())
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getBroadcast(context, provider.className.hashCode(), intent, flags)
    }
}
