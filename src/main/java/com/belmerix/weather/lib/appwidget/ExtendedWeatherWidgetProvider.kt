/*
 * Drives the extended weather widget. Enabling it and time or time-zone changes route all of its
 * widget ids through onUpdate. onUpdate runs ExtendedWeatherWidgetUpdater in a coroutine on the
 * Default dispatcher. A refresh broadcast with a nonzero "forecast_location_id" schedules a sync
 * for that location and shows a toast. Unlocking the device runs ExtendedWeatherUpdater. Any other
 * action goes to the AppWidgetProvider base.
 */
package com.belmerix.weather.lib.appwidget

import android.appwidget.AppWidgetManager
import app.forecast.data.ForecastLocationDao
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import weather.sync.ForecastWorkScheduler
import timber.log.Timber

class ExtendedWeatherWidgetProvider : AppWidgetProvider() {

  /**
   * Entry point into the singleton component (app.di.WeatherActivityBase implements it): the
   * widget code is not injected, so it reaches the location DAO through EntryPointAccessors.
   */
  interface WidgetMarker {
    fun forecastDao(): ForecastLocationDao
  }

  override fun onDisabled(context: Context) {
    super.onDisabled(context)
    Timber.d("onDisabled: ")
  }

  override fun onEnabled(context: Context) {
    super.onEnabled(context)
    Timber.d("onEnabled: ")
    // When the first instance appears, every existing id of this provider is refreshed at once
    // rather than waiting for a system update.
    AppWidgetManager.getInstance(context)
      ?.also { manager ->
        manager.getAppWidgetIds(
          ComponentName(
            context,
            ExtendedWeatherWidgetProvider::class.java
          )
        ).also { ids ->
          onUpdate(
            context,
            manager,
            ids
          )
        }
      }
  }

  /**
   * The three handled actions never reach super, so only the remaining broadcasts, such as
   * standard widget updates, are dispatched by the base class.
   */
  override fun onReceive(context: Context, intent: Intent) {
    val action = intent.action
    Timber.d("onReceive: action = [$action]")

    if ("com.belmerix.launcher3.action.REFRESH_EXTENDED_WEATHER" == action) {
      // 0 is the default for a missing extra, so takeIf drops it and nothing is synced or shown.
      intent.getLongExtra("forecast_location_id", 0L)
        .takeIf { it != 0L }
        ?.also { locationId ->
          ForecastWorkScheduler.syncForecast(
            context,
            locationId
          )
          Toast.makeText(
            context,
            "Refreshing",
            Toast.LENGTH_SHORT
          )
            .show()
        }

    } else if (Intent.ACTION_TIME_CHANGED == action || Intent.ACTION_TIMEZONE_CHANGED == action) {
      // A clock or zone change refreshes every instance, since displayed times depend on it.
      ComponentName(
        context,
        ExtendedWeatherWidgetProvider::class.java
      ).also { thisWidget ->
        AppWidgetManager.getInstance(context)
          .apply {
            getAppWidgetIds(thisWidget)
              .also { allWidgetIds ->
                onUpdate(
                  context,
                  this,
                  allWidgetIds
                )
              }
          }
      }

    } else if (Intent.ACTION_USER_PRESENT == action) {
      // The update runs in a new scope not tied to the receiver, so onReceive returns before it
      // finishes.
      CoroutineScope(Dispatchers.Default).launch {
        ExtendedWeatherUpdater(context).update()
      }
    } else {
      super.onReceive(context, intent)
    }
  }

  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    super.onUpdate(context, appWidgetManager, appWidgetIds)

    Timber.d("onUpdate: ")
    // The updater receives the ids, the provider itself and the manager, and does its work off the
    // main thread.
    CoroutineScope(Dispatchers.Default).launch {
      ExtendedWeatherWidgetUpdater(
        appWidgetIds,
        context,
        this@ExtendedWeatherWidgetProvider,
        appWidgetManager
      ).update()
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }

}
