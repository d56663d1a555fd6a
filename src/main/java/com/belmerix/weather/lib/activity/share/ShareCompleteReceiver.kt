/*
 * Logs a "forecast_shared" analytics event when the share chooser reports the user's pick, naming
 * the chosen app's package and class and the shared "forecast_location" key.
 */
package com.belmerix.weather.lib.activity.share

import analytics.logEvent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import timber.log.Timber

class ShareCompleteReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // EXTRA_CHOSEN_COMPONENT is only read from API 22 on, so older releases log empty package and
    // class names.
    val component = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
    } else {
      null
    }

    val key = intent.getStringExtra("forecast_location")

    Timber.d("onReceive: ${component?.flattenToShortString()}")

    // Missing values become empty strings, so every event carries all three parameters.
    context.logEvent(
      "forecast_shared",
      mapOf(
        "package_name" to (component?.packageName.orEmpty()),
        "class_name" to (component?.className.orEmpty()),
        "key" to (key.orEmpty())
      )
    )
  }
}
