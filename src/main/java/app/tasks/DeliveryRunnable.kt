package app.tasks

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface

/**
 * One runnable shared by several call sites; kind selects the work done in run().
 * kind 5 restarts the app from the crash dialog: it sends the restart intent (first), dismisses
 * the dialog (second) and removes the crashed task (third), as the dialog's OK button does.
 */
class DeliveryRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                // The restart intent must be sent before the task is removed.
                (first as PendingIntent).send()
                (second as DialogInterface).dismiss()
                (third as Activity).finishAndRemoveTask()
            }
        }
    }
}
