/*
 * Builds a static radar preview address for a forecast location, plus three location shortcuts for
 * the map row. The timestamp is the current local time floored to a five-minute boundary, so items
 * built within the same window produce the same address. isSameContent ignores mapUrl, so an item
 * from a later window still compares equal and the earlier address stays bound.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.shortcut.LocationShortcut
import app.shortcut.ShortcutButtonImpl
import app.weather.R
import com.google.android.gms.maps.model.LatLng
import com.belmerix.weather.lib.model.ForecastLocation
import java.util.Calendar

class RadarMapItem(val location: ForecastLocation, val darkMode: Boolean) : BaseObservable(), ListItem, BindableItem {
    override val layoutId = R.layout.item_linear_live_maps

    val zoom = 8

    /**
     * darkMode selects the dark layer set. At 14:37:52.300 the minute becomes 37 - 37 % 5 = 35, so
     * ts is the millis for 14:35:00.000.
     */
    val mapUrl = String.format("https://aeris.mobileradarservices.com/static-preview?lat=%s&long=%s&zoom=%d&layers=%s&ts=%d",
        location.lat, location.lon, zoom, if (darkMode) "flat-dk,admin-dk,radar" else "flat,admin,radar",
        Calendar.getInstance().apply {
            set(Calendar.MINUTE, get(Calendar.MINUTE) - get(Calendar.MINUTE) % 5)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis)

    init {
        // Constructed but not kept
        LatLng(location.lat, location.lon)
    }

    /**
     * Built once per item and not compared in isSameContent.
     */
    val layers: List<ShortcutButtonImpl> = listOf(
        LocationShortcut(location, 1),
        LocationShortcut(location, 0),
        LocationShortcut(location, 3)
    )

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem !is RadarMapItem) return false

        if (location != newItem.location) return false
        if (zoom != newItem.zoom) return false
        if (darkMode != newItem.darkMode) return false

        return true
    }
}
