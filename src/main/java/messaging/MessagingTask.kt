package messaging

import android.content.Context
import android.net.ConnectivityManager
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A push-messaging sync that waits for the network: callbacks.MultiReceiver listens for
 * connectivity changes and, once the device is connected, schedules the task at once and stops
 * listening.
 */
abstract class MessagingTask(@JvmField val context: Context) : Runnable {

    /** Whether the device has a network connection, so the sync can run. */
    @Suppress("DEPRECATION")
    fun isReady(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private val syncExecutor = Executors.newSingleThreadScheduledExecutor()

        /** Runs the task on the sync thread after the delay. */
        @JvmStatic
        fun enqueue(delaySeconds: Long, task: Runnable) {
            syncExecutor.schedule(task, delaySeconds, TimeUnit.SECONDS)
        }
    }
}
