/*
 * Handles broadcasts in one of four ways, chosen by kind: refreshing a NetworkStateTracker and
 * reporting changes, closing a custom tab activity, relaunching CustomTabMainActivity with the
 * incoming extra, or starting a MessagingTask once it is ready. The two-argument constructor
 * accepts any kind, and values other than 0, 1 and 2 fall to the messaging branch.
 */
package callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import messaging.MessagingTask

class MultiReceiver: BroadcastReceiver {

    // Selects which work onReceive() performs.
    val kind: Int
    var target: Any?

    constructor(h: MessagingTask?): super() {
        kind= 3
        target= h
    }
    constructor(target:Any?,
                k: Int): super() {
        kind = k
        this.target = target
    }
    override fun onReceive(context: Context, intent: Intent) {
        when(kind){
            0 -> {
                val r = target as NetworkStateTracker
                val d = r.isConnected
                // The previous value is kept so the listener hears only real transitions, such as
                // false to true, and not repeats.
                r.isConnected = r.checkConnected()
                if (d != (target as NetworkStateTracker).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
                        val isConnected = (target as NetworkStateTracker).isConnected
                    }
                    val tracker = target as NetworkStateTracker
                    (tracker.listener as ConnectivityListener).onConnectivityChanged(tracker.isConnected)
                }
            }
            1 -> {
                (target as CustomTabActivity?)!!.finish()
            }
            2 -> {
                // CLEAR_TOP with SINGLE_TOP routes the intent to the existing
                // CustomTabMainActivity instead of stacking a new one. Only one extra is copied
                // from the incoming intent.
                val newIntent = Intent(target as CustomTabMainActivity, CustomTabMainActivity::class.java)
                newIntent.action = CustomTabMainActivity.j
                val k = CustomTabMainActivity.h

                newIntent.putExtra(k, intent.getStringExtra(k))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                (target as CustomTabMainActivity?)!!.startActivity(newIntent)
            }
            else -> {
                val task = target as MessagingTask?
                if (task != null && task.isReady()) {
                    val current = target as MessagingTask
                    // The task is enqueued with zero delay, then the receiver unregisters and
                    // drops its task. Any broadcast that still arrives finds null and does
                    // nothing.
                    MessagingTask.enqueue(0L, current)
                    (target as MessagingTask).context.unregisterReceiver(this@MultiReceiver)
                    target = null
                }
            }
        }
    }
}
