package start

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What a device reports and Robolectric's host leaves out: a working (validated) internet connection and the battery's
 * state (the sticky ACTION_BATTERY_CHANGED). WorkManager reads both for its constraints, so without them no work that asks
 * for network or battery runs. Call it once the application exists: it tells the listeners already registered, and
 * returns when WorkManager's constraint trackers see both.
 */
fun deviceOnline(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    val network = connectivity.activeNetwork!!
    val capabilities = ShadowNetworkCapabilities.newInstance().also {
        val shadow = shadowOf(it)
        shadow.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
    context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
        .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL))
    // A tracker may have read the state just before it changed: it is told again until it has it.
    val trackers = (WorkManager.getInstance(context) as WorkManagerImpl).trackers
    repeat(100) { step ->
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onCapabilitiesChanged(network, capabilities) }
        context.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        shadowOf(Looper.getMainLooper()).idle()
        if (step >= 3 && trackers.networkStateTracker.state.isValidated && trackers.batteryNotLowTracker.state) return
        Thread.sleep(20)
    }
    error("WorkManager does not see the device online")
}
