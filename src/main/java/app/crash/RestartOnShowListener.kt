/*
 * Once the restart dialog is shown, posts a DeliveryRunnable to the crash activity's main handler
 * with a 1200 ms delay, handing it the restart PendingIntent, the dialog and the activity.
 */
package app.crash

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.tasks.DeliveryRunnable
import android.app.PendingIntent
import com.belmerix.watchdog.ui.CrashDialogActivity

class RestartOnShowListener(
    val activity: CrashDialogActivity,
    val restartIntent: PendingIntent,
    val dialog: AlertDialog
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        activity.mainHandler.postDelayed(DeliveryRunnable(restartIntent, dialog, 5, activity), 1200L)
    }
}
