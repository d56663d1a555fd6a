package firebase.topic

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

// One callback object for several task callbacks; [mode] selects the topic operation.
internal class TopicSubscription(
    private val topic: String,
    val mode: Int
) : OnCompleteListener<Void?> {
    
    /**
     * Mode 0 logs with the subscribe message; every other mode logs with the unsubscribe message.
     */
    override fun onComplete(task: Task<Void?>) {
        when (mode) {
            0 -> {
                if (!task.isSuccessful) {
                    Log.e(TAG, "subscribeToTopic: error subscribing to topic: $topic")
                }
            }
            else -> {
                if (!task.isSuccessful) {
                    Log.e(TAG, "unsubscribeFromTopic: error un-subscribing from topic: $topic")
                }
            }
        }
    }
    
    companion object {
        private const val TAG = "FirebaseMessageReceiver"
    }
}
