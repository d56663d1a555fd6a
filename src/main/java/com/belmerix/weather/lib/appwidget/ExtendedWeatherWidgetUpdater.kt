/*
 * Redraws each extended weather widget from the forecast location stored for it. For every widget
 * id, `update` resolves a location id from settings, loads that location through the Hilt-provided
 * forecast DAO and builds one RemoteViews. The RemoteViews gets click targets for refresh,
 * forecast launch, reconfiguration, settings, clock and calendar, plus text and an icon from the
 * current, daily, alert and hourly data. The manager pushes the finished views once per widget,
 * and widgets whose location cannot be resolved are left untouched.
 */
package com.belmerix.weather.lib.appwidget

import analytics.getSettings
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import app.text.descriptionInfo
import app.util.isRefreshEnabled
import app.weather.WeatherUtils
import app.weather.map.WidgetIntents
import com.belmerix.weather.lib.R
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber
import java.text.DateFormat
import java.util.Date
import kotlin.math.roundToInt
import units2.Length

/**
 * Holds one batch of widget ids together with the provider, context and manager used to redraw
 * them, so one instance serves a single `update` pass.
 */
class ExtendedWeatherWidgetUpdater(
  private val appWidgetIds: IntArray,
  private val context: Context,
  private val provider: ExtendedWeatherWidgetProvider,
  private val appWidgetManager: AppWidgetManager
) {

  /**
   * Suspends while the DAO lookup runs, so callers need a coroutine. Widgets are handled one after
   * another in array order.
   */
  suspend fun update() {
    appWidgetIds.forEach { appWidgetId ->
      // Per-widget location, falling back to the current forecast location
      val locationId = context.getSettings().getLong2(
        "appwidget_extended_weather_$appWidgetId",
        context.getSettings().getLong2(
          "current_forecast_location",
          0L
        )
      )
      // A zero id means neither the per-widget key nor the global key held a location, so this
      // widget is skipped and keeps its previous views.
      if (locationId == 0L) return@forEach

      // The entry point is fetched from the application context inside the loop, so each widget
      // does its own lookup of the DAO.
      val forecastDao = EntryPointAccessors.fromApplication(
        context.applicationContext,
        ExtendedWeatherWidgetProvider.WidgetMarker::class.java
      ).forecastDao()
      val location = forecastDao.findLocationById(locationId)
      // A location id that no longer matches a stored row also ends without `updateAppWidget`,
      // just like the zero case.
      if (location != null) {
        Timber.d("accept: forecast location = [${location.name}]")

        val forecast = location.forecast
        // Forecast and current data may both be null; every field below then falls back to "-" or
        // a default icon.
        val currentData = forecast?.currentData

        val views = RemoteViews(context.packageName, R.layout.widget_extended_weather)

        // The refresh button only gets a handler when refresh is enabled; otherwise its click
        // target is simply not set in these views.
        if (isRefreshEnabled(context)) {
          val refreshIntent = Intent(context, ExtendedWeatherWidgetProvider::class.java)
            .setAction("com.belmerix.launcher3.action.REFRESH_EXTENDED_WEATHER")
            .putExtra("forecast_location_id", locationId)
          // The widget id is the request code, so each widget keeps its own broadcast carrying its
          // own location extra, and FLAG_UPDATE_CURRENT replaces that extra on later passes.
          // FLAG_IMMUTABLE is only added from API 23, where it exists.
          val refreshPendingIntent = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            refreshIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
          )
          views.setOnClickPendingIntent(R.id.ui_refresh, refreshPendingIntent)
        }

        // One activity PendingIntent, request code appWidgetId, is shared by the
        // current-conditions, info and weather layouts.
        val clickIntent = WidgetIntents.createLaunchIntent(context, provider, locationId)
        val clickPendingIntent = PendingIntent.getActivity(
          context,
          appWidgetId,
          clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.ui_current_layout, clickPendingIntent)

        // The info line is shown only on screens of 360 dpi or more; below that it is GONE but
        // still wired to the same click.
        views.setViewVisibility(
          R.id.ui_widget_info,
          if (context.resources.displayMetrics.densityDpi >= 360) View.VISIBLE else View.GONE
        )
        views.setOnClickPendingIntent(R.id.ui_widget_info, clickPendingIntent)
        views.setOnClickPendingIntent(R.id.ui_weather_layout, clickPendingIntent)

        val intent = Intent(context, ExtendedWeatherConfigActivity::class.java)
          .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
          .putExtra("reconfigure", true)
        // The request codes used here are offset from the widget id (+1 config, +2 clock, +3
        // calendar) so these activity intents do not replace the launch intent that uses the bare
        // id.
        val configPendingIntent = PendingIntent.getActivity(
          context,
          appWidgetId + 1,
          WidgetIntents.createReconfigureIntent(context, provider, intent)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.ui_settings, configPendingIntent)

        val settingsAction = "${context.packageName}.intent.action.START_SETTINGS"
        val settingsIntent = Intent(settingsAction)
          .setPackage(context.packageName)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Request code 0 is shared by every widget, which works because the settings intent
        // carries no per-widget extras.
        val settingsPendingIntent = PendingIntent.getActivity(
          context,
          0,
          settingsIntent,
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.ui_store, settingsPendingIntent)

        // Clock and calendar clicks both go to AppWidgetClickHandler and differ only by action,
        // tagged with the provider name as an extra.
        val clockIntent = Intent(context, AppWidgetClickHandler::class.java)
          .setAction("${context.packageName}.action.LAUNCH_CLOCK")
          .putExtra(
            "appWidgetProvider",
            "ExtendedWeatherWidgetProvider"
          )
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val clockPendingIntent = PendingIntent.getActivity(
          context,
          appWidgetId + 2,
          clockIntent,
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.ui_time, clockPendingIntent)
        views.setOnClickPendingIntent(R.id.ui_date, clockPendingIntent)

        val calendarIntent = Intent(context, AppWidgetClickHandler::class.java)
          .setAction("${context.packageName}.action.LAUNCH_CALENDAR")
          .putExtra(
            "appWidgetProvider",
            "ExtendedWeatherWidgetProvider"
          )
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val calendarPendingIntent = PendingIntent.getActivity(
          context,
          appWidgetId + 3,
          calendarIntent,
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.ui_widget_weather_header, calendarPendingIntent)

        views.setTextViewText(R.id.ui_location_name, location.name)

        // The temperature is rounded to a whole number, so 71.6 shows as "72" and a missing value
        // shows as "-".
        views.setTextViewText(
          R.id.ui_current_temp,
          currentData?.temp?.roundToInt()?.toString() ?: "-"
        )

        val weather = currentData?.weatherList?.firstOrNull()
        val conditionId = weather?.conditionId
        val iconCode = weather?.iconCode
        // The icon needs both the condition id and the icon code of the first weather entry; if
        // either is missing the sunny drawable is shown instead.
        if (conditionId != null && iconCode != null) {
          views.setImageViewResource(
            R.id.ui_weather_image,
            WeatherUtils.getWeatherIconRes(
              conditionId,
              iconCode
            )
          )
        } else {
          views.setImageViewResource(
            R.id.ui_weather_image,
            R.drawable.ic_weather_sunny
          )
        }

        val firstDaily = forecast?.dailyList?.firstOrNull()
        val tempHigh = firstDaily?.tempData?.tempMax
        val tempLow = firstDaily?.tempData?.tempMin
        // The high and low come from the first daily entry, for example "H: 78° L: 60°", and
        // either side falls back to "-" on its own.
        views.setTextViewText(
          R.id.ui_temp_range,
          "H: ${tempHigh?.roundToInt() ?: "-"}° L: ${tempLow?.roundToInt() ?: "-"}°"
        )

        // The numbers are only rounded; the unit suffixes are fixed text added to whatever value
        // the data holds.
        views.setTextViewText(
          R.id.ui_current_windspeed,
          "${currentData?.windSpeed?.roundToInt()?.toString() ?: "-"} mph"
        )

        views.setTextViewText(
          R.id.ui_current_humidity,
          "${currentData?.humidity?.roundToInt()?.toString() ?: "-"}%"
        )

        views.setTextViewText(
          R.id.ui_current_barometer,
          "${currentData?.pressure?.roundToInt()?.toString() ?: "-"} mb"
        )

        // A missing UV index counts as 0.0. The checks run from highest to lowest and the first
        // match wins, so 7.2 gives the high label and anything under 1 gives "-".
        val uv = currentData?.uvi ?: 0.0
        views.setTextViewText(
          R.id.ui_current_uv,
          when {
            uv >= 11 -> context.getString(R.string.uiExtremeUV)
            uv >= 8 -> context.getString(R.string.uiVeryHighUV)
            uv >= 6 -> context.getString(R.string.uiHighUV)
            uv >= 3 -> context.getString(R.string.uiModerateUV)
            uv >= 1 -> context.getString(R.string.uiLowUV)
            else -> "-"
          }
        )

        val wxAlert = forecast?.alertsList?.firstOrNull()
        // An active alert takes priority: its event name replaces any rain, snow or description
        // text.
        if (wxAlert != null) {
          views.setTextViewText(R.id.ui_weather_info, wxAlert.event)
        } else {
          // First upcoming hour today with rain: its start time and volume
          val upcomingRain = forecast?.hourlyList
            ?.firstOrNull { point ->
              if (point == null || !point.hasRainData()) return@firstOrNull false
              val dateTime = point.dateTime
              // The !! on the rain data below is reached only after hasRainData passed. The hour
              // must fall on today's date and start after the current moment.
              dateTime != null && DateUtils.isToday(dateTime.time) && Date().before(point.dateTime)
            }
            ?.let { point -> point.dateTime?.let { it to point.rainData!!.precipVol1h } }
            ?: (null to null)

          // First upcoming hour today with snow: its start time and volume
          val upcomingSnow = forecast?.hourlyList
            ?.firstOrNull { point ->
              if (point == null || !point.hasSnowData()) return@firstOrNull false
              val dateTime = point.dateTime
              dateTime != null && DateUtils.isToday(dateTime.time) && Date().before(point.dateTime)
            }
            ?.let { point -> point.dateTime?.let { it to point.snowData!!.snowVol1h } }
            ?: (null to null)

          val weatherInfo = when {
            // Rain is checked before snow, so if both qualify the rain message wins. A rain volume
            // under 0.5 falls through to the snow check.
            upcomingRain.first != null && (upcomingRain.second ?: 0.0) >= .5 -> {
              val startTime = DateFormat.getTimeInstance(DateFormat.SHORT)
                .format(upcomingRain.first!!)
              val rainVolume = upcomingRain.second!!
              // The volume is compared to Length thresholds converted to millimeters, largest
              // first, and anything below both counts as light.
              val intensity = when {
                rainVolume >= Length(.25f, 3).toMillimeters().toDouble() -> context.getString(
                  R.string.uiHeavyRain
                )
                rainVolume >= Length(.125f, 3).toMillimeters().toDouble() -> context.getString(
                  R.string.uiModerateRain
                )
                else -> context.getString(R.string.uiLightRain)
              }
              // The message is filled with the description, the intensity label and the short
              // localized start time; a missing description becomes an empty string before
              // descriptionInfo.
              context.getString(
                R.string.uiNextHour,
                (weather?.moreInfo ?: "").descriptionInfo(),
                intensity,
                startTime
              )
            }

            // Snow needs a volume of at least 1.0 to produce a message, a higher bar than the 0.5
            // used for rain.
            upcomingSnow.first != null && (upcomingSnow.second ?: 0.0) >= 1.0 -> {
              val startTime = DateFormat.getTimeInstance(DateFormat.SHORT)
                .format(upcomingSnow.first!!)
              val snowVolume = upcomingSnow.second!!
              // Snow intensity uses the same largest-first ladder as rain, with its own pair of
              // thresholds.
              val intensity = when {
                snowVolume >= Length(1f, 3).toMillimeters().toDouble() -> context.getString(
                  R.string.uiHeavySnow
                )
                snowVolume >= Length(.5f, 3).toMillimeters().toDouble() -> context.getString(
                  R.string.uiModerateSnow
                )
                else -> context.getString(
                  R.string.uiLightSnow
                )
              }
              context.getString(
                R.string.uiNextHour,
                (weather?.moreInfo ?: "").descriptionInfo(),
                intensity,
                startTime
              )
            }
            else -> weather?.moreInfo?.descriptionInfo()
          }

          views.setTextViewText(R.id.ui_weather_info, weatherInfo ?: "-")
        }
        // The views are pushed only for widgets whose location loaded, and each push replaces the
        // widget's whole RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, views)
      }
    }
  }
}
