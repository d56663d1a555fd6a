package receiverbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import com.belmerix.weather.receivers.ToolbarBroadcastReceiver

/**
 * Generated-style base of ToolbarBroadcastReceiver (Hilt_ToolbarBroadcastReceiver): the first
 * onReceive injects the receiver's members from the application's singleton component, before the
 * subclass's onReceive body runs.
 */
abstract class ActionRunner : BroadcastReceiver() {

    @Volatile
    private var injected = false

    private val injectedLock = Any()

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(injectedLock) {
                if (!injected) {
                    val singleton = (context.applicationContext as BaseWeatherApplication).component as AppComponent2
                    (this as ToolbarBroadcastReceiver).notifier = singleton.forecastDao()
                    injected = true
                }
            }
        }
    }
}
