/*
 * For every extended weather widget on the home screen, reads the location id saved under that
 * widget's settings key, loads the location through a Hilt entry point DAO, and asks
 * ForecastWorkScheduler for a sync when the location's updatedAt is an hour or more behind the
 * clock.
 */
package com.belmerix.weather.lib.appwidget

import analytics.getSettings
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import weather.sync.ForecastWorkScheduler

class ExtendedWeatherUpdater(private val appContext: Context) {
    // Requests a forecast sync for each extended weather widget whose location data is at least an hour old.
    suspend fun update() {
        AppWidgetManager.getInstance(appContext).apply {
            getAppWidgetIds(ComponentName(appContext, ExtendedWeatherWidgetProvider::class.java)).apply {
                for (appWidgetId in this) {
                    val settings = appContext.getSettings()
                    // A default of 0 means the widget has no location yet; for widget id 5 the key
                    // is "appwidget_extended_weather_5".
                    val locationId = settings.getLong2("appwidget_extended_weather_$appWidgetId", 0)
                    if (locationId != 0L) {
                        appContext.applicationContext.apply {
                            val entryPoint =
                                EntryPointAccessors.fromApplication(this, ExtendedWeatherWidgetProvider.WidgetMarker::class.java)
                            // A missing location yields null and the widget is skipped.
                            entryPoint.forecastDao().findLocationById(locationId)?.apply {
                                // Example: updated 30 minutes ago gives 1,800,000 ms, under
                                // 3,600,000, so no sync is requested.
                                if (System.currentTimeMillis() - updatedAt >= TimeUnit.HOURS.toMillis(1))
                                    ForecastWorkScheduler.syncForecast(appContext.applicationContext, locationId)
                            }
                        }
                    }
                }
            }
        }
    }
}
