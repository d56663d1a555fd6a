/*
 * Shows one weather alert that arrives as a serializable "weather_alert" intent extra. onCreate
 * plays an entry animation, sets up the toolbar with an up button, then either fills the headline,
 * description and formatted dates, or shows a toast and closes. finish is overridden so every
 * close plays the exit animation pair.
 */
package com.belmerix.weather.lib.activity.alert

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.weather.api.model.WeatherAlert
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.util.WeatherFormattingUtils

class WeatherAlertActivity : AdAwareBaseActivity() {
    override fun finish() {
        super.finish()
        // Runs after super.finish, so this animation pair replaces the default closing transition.
        overridePendingTransition(R.anim.alert_forward_out, R.anim.alert_backward_in)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView, so the slide applies as this activity
        // opens.
        overridePendingTransition(R.anim.alert_fragment_slide_up, R.anim.alert_fragment_slide_down)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_alert)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The safe cast gives null both when the extra is absent and when it holds another type,
        // and the branch below treats both cases alike.
        val alert = intent.getSerializableExtra("weather_alert") as? WeatherAlert
        if (alert == null) {
            Toast.makeText(this, "Alert unavailable", Toast.LENGTH_SHORT).show()
            // finish does not stop onCreate, but on this path nothing after it touches the views.
            finish()
        } else {
            findViewById<TextView>(R.id.description_title).text = alert.headline
            findViewById<TextView>(R.id.description_details).text = alert.description
            findViewById<TextView>(R.id.issued_date).text = getString(R.string.issued_at, WeatherFormattingUtils.getFormattedDate(alert.dateEffective))
            findViewById<TextView>(R.id.expiration_date).text = getString(R.string.issued_at, WeatherFormattingUtils.getFormattedDate(alert.dateExpires))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
