/*
 * Shows a forecast over the lock screen, with window flags that show it when locked, dismiss the
 * keyguard and go fullscreen. onCreate logs a shown event, wires two click listeners and binds the
 * forecast for the stored location id in a coroutine, and onDestroy logs the matching dismissed
 * event.
 */
package com.belmerix.weather.lib.activity

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import analytics.logEvent
import analytics.settings
import com.belmerix.weather.lib.R
import app.forecast.data.ForecastLocationRepository
import kotlinx.coroutines.launch
import timber.log.Timber
import weatherui.BasePushActivity
import weather.forecast.ui.ForecastPushBinder
import weather.forecast.ui.ForecastPushClickListener

class ForecastPushActivity : BasePushActivity() {

  companion object {

    /**
     * Added to the window in onCreate so the screen appears over and dismisses the keyguard.
     */
    private const val requestFlags =
      WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
          WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
          WindowManager.LayoutParams.FLAG_FULLSCREEN
  }

  var forecastRepository: ForecastLocationRepository? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Timber.d("onCreate: ")
    logEvent("enticement_lockscreen_shown", null)
    // requestWindowFeature must run before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window.addFlags(requestFlags)
    setContentView(R.layout.activity_forecast_push)
    val pushClickListener = ForecastPushClickListener(this, 0)
    findViewById<View>(R.id.next_forecast).setOnClickListener(pushClickListener)
    // One listener (index 1) is shared by four views, while next_forecast gets its own (index 0).
    val viewClickListener = ForecastPushClickListener(this, 1)
    findViewById<View>(R.id.tablayout).setOnClickListener(viewClickListener)
    findViewById<View>(R.id.forecast_card).setOnClickListener(viewClickListener)
    findViewById<View>(R.id.swipe).setOnClickListener(viewClickListener)
    findViewById<View>(R.id.circle4).setOnClickListener(viewClickListener)
    // When no location is stored, id 1 is used.
    val forecastLocationId = settings.getLong2("selected_forecast_location", 1L)
    Timber.d("onCreate: forecast location id = [$forecastLocationId]")
    // The binder runs in lifecycleScope, so its work is cancelled when the activity is destroyed.
    lifecycleScope.launch { ForecastPushBinder(this@ForecastPushActivity, forecastLocationId).bind() }
  }

  override fun onDestroy() {
    super.onDestroy()
    Timber.d("onDestroy: ")
    logEvent("enticement_lockscreen_dismissed", null)
  }
}
