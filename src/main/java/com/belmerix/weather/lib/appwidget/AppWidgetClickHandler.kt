/*
 * Invisible activity that routes app widget clicks. The intent action, with the app's package name
 * stripped from its front, picks a destination: the calendar at the current time, the alarms list,
 * the custom content screen for a forecast location, or a wrapped reconfigure intent. Each launch
 * runs inside runCatching. Success logs an "appwidget_clicked" event; failure logs the error and
 * an exception event. The activity finishes in every case, including unknown or null actions.
 */
package com.belmerix.weather.lib.appwidget

import analytics.logEvent
import analytics.logException
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import android.provider.CalendarContract
import com.belmerix.weather.lib.R
import navigation.ForecastNavigator
import timber.log.Timber

class AppWidgetClickHandler : Activity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // For example "<package>.action.LAUNCH_CLOCK" becomes ".action.LAUNCH_CLOCK"; an action
    // without that prefix stays whole and matches no branch.
    when (intent?.action?.removePrefix(packageName)) {

      ".action.LAUNCH_CALENDAR" -> kotlin.runCatching {
        // Opens the calendar's "time" URI with the current time in milliseconds appended as its
        // id.
        startActivity(
          Intent(Intent.ACTION_VIEW)
            .setData(
              CalendarContract.CONTENT_URI
                .buildUpon()
                .appendPath("time")
                .let { builder ->
                  ContentUris.appendId(builder, System.currentTimeMillis())
                }
                .build()
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
      }.onSuccess {
        logClick()
      }.onFailure { error ->
        logError(error)
      }

      ".action.LAUNCH_CLOCK" -> kotlin.runCatching {
        startActivity(
          Intent(AlarmClock.ACTION_SHOW_ALARMS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
      }.onSuccess {
        logClick()
      }.onFailure { error ->
        logError(error)
      }

      ".action.LAUNCH_CUSTOM_CONTENT" -> kotlin.runCatching {
        // A missing "forecast_location_id" is passed on as -1.
        startActivity(
          ForecastNavigator.customContentIntent(
            this,
            intent.getLongExtra("forecast_location_id", -1L)
          )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
      }.onSuccess {
        logClick()
      }.onFailure { error ->
        logError(error)
      }

      ".action.RECONFIGURE" -> {
        // The wrapped intent is started only when its explicit component is in this app; one with
        // no component or another package is dropped without logging.
        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
          ?.let { intent ->
            if (intent.component?.packageName == packageName) {
              kotlin.runCatching {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
              }.onSuccess {
                logClick()
              }.onFailure { error ->
                logError(error)
              }
            }
          }
      }
    }
    finish()
  }

  fun logClick() {
    // Destination is the text after the last '.', e.g. "LAUNCH_CALENDAR"; a null action gives an
    // empty string.
    val action = intent
      ?.action
      ?.substring(
        intent
          .action
          .lastIndexOf('.') + 1
      )

    val appWidgetProviderClassName = intent?.getStringExtra("appWidgetProvider").orEmpty()

    logEvent(
      "appwidget_clicked",
      mapOf(
        "destination" to action.orEmpty(),
        "class_name" to appWidgetProviderClassName
      )
    )
  }

  fun logError(error: Throwable) {
    Timber.e(com.google.android.gms.internal.measurement.a.y(error, StringBuilder("logError: error, ")))
    com.bumptech.glide.d_2.C(R.string.error_processing_request, this)

    // The error is wrapped in a RuntimeException whose message is the widget provider class name,
    // so reports show which widget failed.
    logException(
      "caught_exception",
      RuntimeException(intent?.getStringExtra("appWidgetProvider").orEmpty(), error)
    )
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
