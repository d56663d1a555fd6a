/*
 * Runs one of two deferred jobs, picked by the constructor: applying a new connectivity flag to a
 * forecast adapter, or passing a key to ImageDownloader under crash shielding.
 */
package callbacks

import com.facebook.internal.D
import com.facebook.internal.ImageDownloader
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import threading.ThreadUtil

class CallbackTask : Runnable {
    // Selects which work run() performs.
    val kind: Int
    val target: Any?
    val flag: Boolean
    constructor(adapter: ForecastHourlyAdapter?, z: Boolean) {
        kind = 0
        target = adapter
        flag = z
    }
    constructor(key: D) {
        kind = 1
        target = key
        flag = false
    }
    override fun run() {
        when(kind){
            0 -> {
                var adapter = target as ForecastHourlyAdapter
                ThreadUtil.checkMainThread()
                val kVar = adapter.connectivityState
                val d = kVar.isConnected
                kVar.isConnected = flag
                // The listener fires only on a real change, so setting true twice notifies once.
                if (d != flag) {
                    (kVar.listener as ConnectivityListener).onConnectivityChanged(flag)
                }
            }
            else -> {
                // The job is skipped while CrashShieldHandler marks this task as crashing, and any
                // throwable goes to that handler instead of propagating. flag is always false on
                // this path.
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        ImageDownloader.b(target as D, flag)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, this)
                    }
                }
            }
        }
    }
}
