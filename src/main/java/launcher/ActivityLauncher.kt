package launcher

import android.content.Context
import android.content.Intent
import com.belmerix.weather.lib.receivers.EnticementDismissReceiver

/**
 * Builds the intents the weather notifications hand to the system.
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
}
