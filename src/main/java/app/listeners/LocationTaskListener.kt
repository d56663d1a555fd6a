package app.listeners

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import analytics.getSettings
import app.weather.map.WeatherMapFragment
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * A listener shared by several callers; kind tells what target is. Kind 29: target is the
 * WeatherMapFragment whose style menu (Silver, Night, Dark) was opened; the chosen style is stored
 * as its raw resource name under google_map_style and applied to the map.
 */
class LocationTaskListener(private val target: Any, private val kind: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as WeatherMapFragment
        val styleId = when (item.itemId) {
            0 -> 2131820576 // silver
            1 -> 2131820575 // night
            else -> 2131820574 // dark
        }
        val activity = fragment.requireActivity()
        activity.getSettings().edit2()
            .putString("google_map_style", activity.resources.getResourceName(styleId))
            .apply()
        fragment.map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, styleId))
        return true
    }
}
