/*
 * Logs an enticement_dismissed analytics event keyed by the which extra when the NOTIF_DISMISSED
 * action arrives, matched after the package prefix is removed.
 */
package com.belmerix.weather.lib.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.logEvent
import timber.log.Timber

class EnticementDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive: action = [${intent.action}]")

        when (intent.action?.removePrefix(context.packageName)) {
            ".action.NOTIF_DISMISSED" -> {
                val which = intent.getStringExtra("which")
                // A missing or empty which value logs nothing.
                if (!which.isNullOrEmpty())
                    context.logEvent("enticement_dismissed",
                            mapOf("key" to which!!))
            }
        }
    }
}
