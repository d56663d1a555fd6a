package com.belmerix.weather.lib.appwidget

import analytics.getSettings
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.belmerix.weather.lib.R
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

/**
 * Redraws the given Shortcut weather widgets (layout widget_shortcut_weather), a one-cell shortcut
 * into the forecast: the condition icon, the current temperature and the location. A tap opens
 * the forecast of the widget's location; the refresh button asks for a sync of that location.
 */
class ShortcutWeatherUpdateLambda(
    private val appWidgetIds: IntArray,
    private val provider: ShortcutWeatherWidgetProvider,
    private val appWidgetManager: AppWidgetManager,
    private val context: Context
) {

    suspend fun update() {
        val settings = context.getSettings()
        val forecastDao = EntryPointAccessors.fromApplication(
            context.applicationContext,
            ShortcutWeatherWidgetProvider.WidgetMarker::class.java
        ).forecastDao()

        appWidgetIds.forEach { appWidgetId ->
            // Per-widget location, falling back to the current forecast location; with neither
            // the widget keeps what it shows.
            val locationId = settings.getLong2(
                "appwidget_shortcut_weather_$appWidgetId",
                settings.getLong2("current_forecast_location", 0L)
            )
            if (locationId == 0L) return@forEach

            val location = forecastDao.findLocationById(locationId) ?: return@forEach
            Timber.d("update: app widget id = [$appWidgetId], forecast location = [${location.name}]")

            val views = RemoteViews(context.packageName, R.layout.widget_shortcut_weather)
            views.setInt(R.id.ui_widget_background, "setBackgroundColor", ShortcutWeatherWidgetProvider.backgroundColor)
            views.showCurrentWeather(context, provider, appWidgetId, locationId, location,
                "com.belmerix.launcher3.action.REFRESH_SHORTCUT_WEATHER")

            // The location name needs about two cells of width (110dp); a one-cell widget shows
            // only the icon and the temperature. Before the host reports a size (0) it is hidden.
            views.setViewVisibility(
                R.id.ui_location_name,
                if (provider.maxWidth >= 110) View.VISIBLE else View.GONE
            )

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
