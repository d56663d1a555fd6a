package com.belmerix.weather.lib.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.util.isRefreshEnabled
import app.weather.WeatherUtils
import app.weather.map.WidgetIntents
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.model.ForecastLocation
import kotlin.math.roundToInt

/**
 * What the Simple and Shortcut widgets draw alike: the location, the current temperature and the
 * condition icon; a tap opens the forecast of the widget's location and the refresh button (when
 * refreshing is on) sends [refreshAction] with the location id to the widget's [provider].
 */
internal fun RemoteViews.showCurrentWeather(
    context: Context,
    provider: AppWidgetProvider,
    appWidgetId: Int,
    locationId: Long,
    location: ForecastLocation,
    refreshAction: String
) {
    val currentData = location.forecast?.currentData
    val weather = currentData?.weatherList?.firstOrNull()
    setTextViewText(R.id.ui_location_name, location.name)
    setTextViewText(R.id.ui_current_temp, currentData?.temp?.roundToInt()?.let { "$it°" } ?: "-")
    val conditionId = weather?.conditionId
    val iconCode = weather?.iconCode
    setImageViewResource(
        R.id.ui_weather_image,
        if (conditionId != null && iconCode != null) WeatherUtils.getWeatherIconRes(conditionId, iconCode)
        else R.drawable.ic_weather_sunny
    )

    // The request code is the widget id, so each widget keeps its own location id extra.
    val launchIntent = WidgetIntents.createLaunchIntent(context, provider, locationId)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    setOnClickPendingIntent(
        R.id.ui_widget_background,
        PendingIntent.getActivity(context, appWidgetId, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    )

    if (isRefreshEnabled(context)) {
        setViewVisibility(R.id.ui_refresh, View.VISIBLE)
        val refreshIntent = Intent(context, provider.javaClass)
            .setAction(refreshAction)
            .putExtra("forecast_location_id", locationId)
        setOnClickPendingIntent(
            R.id.ui_refresh,
            PendingIntent.getBroadcast(context, appWidgetId, refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
    } else {
        setViewVisibility(R.id.ui_refresh, View.GONE)
    }
}
