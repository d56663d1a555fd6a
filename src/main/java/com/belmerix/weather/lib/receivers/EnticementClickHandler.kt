/*
 * Handles taps on enticement notifications as a short-lived activity. It picks a forecast screen
 * from the intent action, starts it, logs enticement_clicked with a key naming the notification,
 * and then finishes.
 */
package com.belmerix.weather.lib.receivers

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.getSettings
import analytics.logEvent
import navigation.FirebaseReceiverRegistry
import navigation.ForecastNavigator
import timber.log.Timber

class EnticementClickHandler : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("onCreate: action = [${intent?.action}]")

        // The package name prefix is removed before matching, so
        // "<package>.action.PRECIP_NOTIF_CLICKED" becomes ".action.PRECIP_NOTIF_CLICKED"; a null
        // or unknown action starts nothing.
        when (intent?.action?.removePrefix(packageName)) {
            ".action.MORNING_NOTIF_CLICKED" -> {
                startActivity(ForecastNavigator.forecastIntent(
                        this))
                logEvent("enticement_clicked",
                        mapOf("key" to "morning"))
            }
            ".action.EVENING_NOTIF_CLICKED" -> {
                startActivity(ForecastNavigator.forecastIntent(
                        this))
                logEvent("enticement_clicked",
                        mapOf("key" to "evening"))
            }
            ".action.PRECIP_NOTIF_CLICKED" -> {
                startActivity(ForecastNavigator.forecastIntent(
                        this, section = "precipitation"))
                logEvent("enticement_clicked",
                        mapOf("key" to "precipitation"))
            }
            ".action.ALERT_NOTIF_CLICKED" -> {
                // The location id falls back to the stored current_forecast_location setting and
                // then to 0; latitude and longitude fall back to fixed coordinates.
                val forecastLocationId = intent
                        .getLongExtra("forecast_location_id",
                                getSettings().getLong2("current_forecast_location", 0L))
                val latitude = intent.getDoubleExtra("latitude", 40.774672)
                val longitude = intent.getDoubleExtra("longitude", -73.973019)
                // startActivities puts the location's alerts section below the alert screen, so
                // backing out of the alert lands on that section.
                startActivities(arrayOf(
                        ForecastNavigator.locationSectionIntent(this, forecastLocationId, "alerts"),
                        FirebaseReceiverRegistry.alertIntent(this, forecastLocationId, latitude, longitude)))
                logEvent("enticement_clicked",
                        mapOf("key" to "alert"))
            }
        }
        // Finishing in every case keeps this activity out of the back stack.
        finish()
    }
}
