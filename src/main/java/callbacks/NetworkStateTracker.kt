package callbacks

import android.content.Context
import android.net.ConnectivityManager

/**
 * Follows whether the device is connected (MultiReceiver kind 0 and CallbackTask kind 0 update it)
 * and tells its listener of each change.
 */
class NetworkStateTracker(private val context: Context, @JvmField val listener: ConnectivityListener) {

    @JvmField
    var isConnected: Boolean = false

    /** Whether the device has a network connection now. */
    @Suppress("DEPRECATION")
    fun checkConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
        return manager.activeNetworkInfo?.isConnected == true
    }
}
