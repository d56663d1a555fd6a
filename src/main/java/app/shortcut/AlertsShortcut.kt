/*
 * Shortcut for the weather alerts of one ForecastLocation: the badge shows the alert count, and
 * tapping builds an alert intent from the location's id and coordinates.
 */
package app.shortcut

import android.content.Intent
import navigation.FirebaseReceiverRegistry
import com.belmerix.weather.api.model.Alert
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation

class AlertsShortcut(
    val forecastLocation: ForecastLocation
) : ShortcutButtonImpl() {

    override fun getBadgeCount(): Int? {
        val f = forecastLocation.forecast
        val alerts: List<Alert>? = f?.alertsList
        // Null when the forecast or its alert list is null; an empty list gives 0.
        return alerts?.size
    }

    override fun getTitleResId(): Int = 2131886217

    override fun getBackgroundResId(): Int = 2131100567

    override fun getIconResId(): Int = 2131231385

    override fun createIntent(context: CustomContentActivity): Intent {
        val loc = forecastLocation
        return FirebaseReceiverRegistry.alertIntent(
            context,
            loc.id,
            loc.lat,
            loc.lon
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertsShortcut) return false
        // Adds the location to the base check, so alert shortcuts for different locations are not
        // equal.
        return super.equals(other) && forecastLocation == other.forecastLocation
    }

    override fun hashCode(): Int {
        var hash = super.hashCode()
        hash = hash * 31 + forecastLocation.hashCode()
        return hash
    }
}
