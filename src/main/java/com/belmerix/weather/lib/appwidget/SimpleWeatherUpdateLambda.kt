package com.belmerix.weather.lib.appwidget

import analytics.getSettings
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.text.descriptionInfo
import com.belmerix.weather.lib.R
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

/**
 * Redraws the given Simple weather widgets (layout widget_simple_weather): the location, the
 * current temperature, the condition icon and its description. A tap opens the forecast of the
 * widget's location; the refresh button asks for a sync of that location.
 */
class SimpleWeatherUpdateLambda(
    private val appWidgetIds: IntArray,
    private val provider: SimpleWeatherWidgetProvider,
    private val appWidgetManager: AppWidgetManager,
    private val context: Context
) {

    suspend fun update() {
        val settings = context.getSettings()
        val forecastDao = EntryPointAccessors.fromApplication(
            context.applicationContext,
            SimpleWeatherWidgetProvider.WidgetMarker::class.java
        ).forecastDao()

        appWidgetIds.forEach { appWidgetId ->
            // Per-widget location, falling back to the current forecast location; with neither
            // the widget keeps what it shows.
            val locationId = settings.getLong2(
                "appwidget_simple_weather_$appWidgetId",
                settings.getLong2("current_forecast_location", 0L)
            )
            if (locationId == 0L) return@forEach

            val location = forecastDao.findLocationById(locationId) ?: return@forEach
            Timber.d("update: app widget id = [$appWidgetId], forecast location = [${location.name}]")

            val views = RemoteViews(context.packageName, R.layout.widget_simple_weather)
            views.setInt(R.id.ui_widget_background, "setBackgroundColor", SimpleWeatherWidgetProvider.backgroundColor)
            views.showCurrentWeather(context, provider, appWidgetId, locationId, location,
                "com.belmerix.launcher3.action.REFRESH_SIMPLE_WEATHER")

            views.setTextViewText(R.id.ui_weather_info, location.forecast?.currentData?.weatherList?.firstOrNull()?.moreInfo?.descriptionInfo() ?: "-")
            // A widget resized below two cells in height (about 110dp) drops the description line.
            // Before the host reports a size (0) the line is shown.
            views.setViewVisibility(
                R.id.ui_weather_info,
                if (provider.maxHeight == 0 || provider.maxHeight >= 110) View.VISIBLE else View.GONE
            )

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
