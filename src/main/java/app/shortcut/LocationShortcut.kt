/*
 * Location-bound shortcut whose title, icon and intent all switch on type. Because equals is
 * inherited and compares only class, icon and title, two shortcuts with the same type but
 * different locations are equal.
 */
package app.shortcut

import android.content.Intent
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.WeeklyForecastActivity
import com.belmerix.weather.lib.model.ForecastLocation
import app.weather.map.MapType
import app.weather.map.WidgetIntents

// [type] 0-3 opens a map layer for the location; any other value opens the weekly forecast.
class LocationShortcut(
    val location: ForecastLocation,
    val type: Int
) : ShortcutButtonImpl() {

    /**
     * Title and icon share their else branch with createIntent, so any type outside 0-3 pairs the
     * else resources with the weekly forecast intent.
     */
    override fun getTitleResId(): Int = when (type) {
        0 -> 2131886160
        1 -> 2131886573
        2 -> 2131886593
        3 -> 2131886869
        else -> 2131886951
    }

    override fun getIconResId(): Int = when (type) {
        0 -> 2131231063
        1 -> 2131231382
        2 -> 2131231151
        3 -> 2131231137
        else -> 2131231077
    }

    override fun createIntent(context: CustomContentActivity): Intent = when (type) {
        0 -> WidgetIntents.createMapIntent(
            context,
            location.lat,
            location.lon,
            MapType.AIR_QUALITY
        )
        1 -> WidgetIntents.createMapIntent(
            context,
            location.lat,
            location.lon,
            MapType.WEB_CAMS
        )
        2 -> WidgetIntents.createMapIntent(
            context,
            location.lat,
            location.lon,
            MapType.DEFAULT
        )
        3 -> WidgetIntents.createMapIntent(
            context,
            location.lat,
            location.lon,
            MapType.STORM_TRACKER
        )
        else -> {
            // The weekly screen gets only the location id under the forecast_location_id extra,
            // not the coordinates.
            Intent(context, WeeklyForecastActivity::class.java)
                .putExtra("forecast_location_id", location.id)
        }
    }
}
