/*
 * Opens a map screen at the coordinates passed to the alerts activity in its location_lat and
 * location_lon extras, and falls back to fixed default coordinates when the intent or an extra is
 * missing.
 */
package alerts.ui

import android.view.MenuItem
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import app.weather.map.MapType
import app.weather.map.WidgetIntents

internal class OpenMapMenuListener(private val activity: WeatherAlertsActivity) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {

        val lat: Double = activity.intent?.getDoubleExtra(
            "location_lat",
            40.774672
        ) ?: 40.774672
        val lon: Double = activity.intent?.getDoubleExtra(
            "location_lon",
            -73.973019
        ) ?: -73.973019
        activity.startActivity(
            WidgetIntents.createMapIntent(
                activity, lat, lon,
                MapType.DEFAULT
            )
        )
        // Returning true marks the menu click as handled.
        return true
    }
}
