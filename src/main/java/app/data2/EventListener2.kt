package app.data2

import android.content.Intent
import timber.log.Timber

/**
 * Notes an activity start that came from a push message (app.task.TaskRunnable kind 9 runs it off
 * the main thread with the starting intent).
 */
object EventListener2 {
    @JvmStatic
    fun handleIntent(intent: Intent) {
        val extras = intent.extras ?: return
        val messageId = extras.getString("google.message_id") ?: return
        Timber.d("handleIntent: opened from message %s", messageId)
    }
}
