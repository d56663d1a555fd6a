/*
 * Logs an appwidget_added analytics event when a pinned-widget broadcast arrives, using its
 * component_name and appWidgetId extras.
 */
package com.belmerix.weather.lib.receivers

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import analytics.logEvent

class AppWidgetPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any Throwable here is caught, so the broadcast finishes without an event.
        try {
            val componentName = intent.getStringExtra("component_name")
            // Without component_name nothing is logged; a missing id is reported as
            // INVALID_APPWIDGET_ID, and an unparseable name as "none".
            if (componentName != null) {
                val id = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
                val className = ComponentName.unflattenFromString(componentName)?.className ?: "none"
                context.logEvent("appwidget_added", mapOf(
                        "id" to id.toString(),
                        "class_name" to className
                ))
            }
        } catch (ignored: Throwable) {
        }
    }
}
