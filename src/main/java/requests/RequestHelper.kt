package requests

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Hands push-message intents to the app's own messaging service. */
object RequestHelper {
    private const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"

    /**
     * Starts the app's messaging service with the intent; the task gives -1 once it is handed over.
     */
    @JvmStatic
    fun sendToService(context: Context, intent: Intent?): Task<Int> {
        val serviceIntent = Intent(intent ?: Intent()).setAction(MESSAGING_EVENT).setPackage(context.packageName)
        context.startService(serviceIntent)
        return Tasks.forResult(-1)
    }
}
