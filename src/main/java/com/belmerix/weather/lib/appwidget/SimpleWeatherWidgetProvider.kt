/*
 * Handles broadcasts for simple weather widgets: the host's lifecycle events, its own refresh
 * action and settings changes. Option changes record the widget's max size on this instance and
 * then redraw. Each redraw runs SimpleWeatherUpdateLambda off the main thread with this provider,
 * the manager and the ids. A refresh intent with a positive location id shows a toast and
 * schedules a forecast sync. onEnabled and onDisabled attach and detach the settings listener,
 * which only logs location choices saved under "appwidget_simple_weather_" keys.
 */
package com.belmerix.weather.lib.appwidget

import analytics.getSettings
import android.appwidget.AppWidgetManager
import app.forecast.data.ForecastLocationDao
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import weather.sync.ForecastWorkScheduler

class SimpleWeatherWidgetProvider : AppWidgetProvider(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Max size in dp from the last options change; read through the provider instance handed to
     * the update lambda.
     */
    @JvmField var maxWidth = 0
    @JvmField var maxHeight = 0

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // Both values fall back to 0 if the bundle lacks them.
        maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        // Redraws only the widget whose options changed, using the sizes stored just above.
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Timber.d("onDisabled: ")
        try {
            // Errors while detaching the listener are swallowed.
            context.getSettings().getPrefs().unregisterOnSharedPreferenceChangeListener(this)
        } catch (ex: Exception) {
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Timber.d("onEnabled: ")
        try {
            // Called when the first simple widget is placed; registration errors are swallowed.
            context.getSettings().getPrefs().registerOnSharedPreferenceChangeListener(this)
        } catch (ex: Exception) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive: action = [" + intent.action + "]")
        if ("com.belmerix.launcher3.action.REFRESH_SIMPLE_WEATHER" == intent.action) {
            // Ids of 0 or below, including a missing extra, skip both the toast and the sync.
            val forecastLocationId = intent.getLongExtra("forecast_location_id", 0)
            if (forecastLocationId > 0) {
                Toast.makeText(context, "Refreshing", Toast.LENGTH_SHORT).show()
                ForecastWorkScheduler.syncForecast(context, forecastLocationId)
            }
        } else {
            // Standard widget broadcasts go through the base class so the lifecycle callbacks
            // above still run.
            super.onReceive(context, intent)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Timber.d("onSharedPreferenceChanged: key = [$key]")
        // A null key means no particular entry changed, so there is nothing to parse.
        if (null == key) return
        if (key.startsWith("appwidget_simple_weather_")) {
            // 25 is the prefix length, so "appwidget_simple_weather_7" gives widget id 7; a
            // non-numeric suffix throws and is ignored.
            try {
                // the rest of the key after the "appwidget_simple_weather_" prefix is the widget id
                key.substring(25).toInt().let { appWidgetId ->
                    sharedPreferences.getLong(key, 0).let { locationId ->
                        Timber.d("onSharedPreferenceChanged: app widget id = [$appWidgetId], forecast location id = [$locationId]")
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Timber.e("onUpdate: ")
        // Runs in a new scope on the Default dispatcher, so onUpdate does not wait for drawing to
        // finish.
        CoroutineScope(Dispatchers.Default).launch {
            SimpleWeatherUpdateLambda(appWidgetIds, this@SimpleWeatherWidgetProvider, appWidgetManager, context).update()
        }
    }

    /**
     * Entry point into the singleton component (app.di.WeatherActivityBase implements it): the
     * widget code is not injected, so it reaches the location DAO through EntryPointAccessors.
     */
    interface WidgetMarker {
        fun forecastDao(): ForecastLocationDao
    }

    companion object {
        /**
         * Built once for the class and read as a static field from Java callers.
         */
        @JvmField val backgroundColor: Int = Color.parseColor("#44787878")
    }
}
