package firebase.topic

import android.util.Log

import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.n_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task

import app.data2.B_2
import app.data2.y_2

// One callback object for several task callbacks; [mode] selects the topic operation.
internal class TopicSubscription(
    private val topic: String,
    val mode: Int
) : OnCompleteListener<Void?>, Interpolator, n_2, SuccessContinuation<B_2, Void?> {
    
    /**
     * Exceptions from ErrorReportHandler.save are swallowed, and nothing is saved when isCleaned
     * is false.
     */
    override fun c(isCleaned: Boolean) {
        if (isCleaned) {
            try {
                ErrorReportHandler.save(topic)
            } catch (e: Exception) {
            }
        }
    }
    
    /**
     * Delegates to Transition.d, passing topic as the first argument.
     */
    override fun getInterpolation(interval: Float): Float {
        return Transition.d(topic, interval)
    }
    
    /**
     * Mode 0 logs with the subscribe message; every other mode, including 2, logs with the
     * unsubscribe message.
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
    
    /**
     * Mode 2 builds the y_2 with "S"; any other mode uses "U". The task comes from f, and h is
     * called only after f.
     */
    @Throws(Exception::class)
    override fun then(result: B_2): Task<Void?> {
        when (mode) {
            2 -> {
                val task = result.f(y_2("S", topic))
                result.h()
                return task
            }
            else -> {
                val task = result.f(y_2("U", topic))
                result.h()
                return task
            }
        }
    }
    
    companion object {
        private const val TAG = "FirebaseMessageReceiver"
    }
}
