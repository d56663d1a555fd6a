/*
 * Restarts the app from a crash dialog button by sending a stored PendingIntent, then closing the
 * dialog and the activity's task.
 */
package app.crash

import android.app.PendingIntent
import android.content.DialogInterface
import com.belmerix.watchdog.ui.CrashDialogActivity

class RestartClickListener(
    val restartIntent: PendingIntent,
    val activity: CrashDialogActivity
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        restartIntent.send()
        di.dismiss()
        activity.finishAndRemoveTask()
    }
}
