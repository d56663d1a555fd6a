/*
 * Handles clicks on the map controls of a WeatherMapFragment and picks the action from the
 * controlType given at construction. Type 0 opens a popup menu of three map styles with the stored
 * style checked, type 1 locates the user and type 2 zooms in. Every other value zooms out.
 */
package app.weather.map

import android.view.View
import androidx.appcompat.widget.PopupMenu
import analytics.getSettings
import app.listeners.LocationTaskListener

internal class MapControlClickListener(private val host: WeatherMapFragment, private val controlType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(controlType) {
            0 -> {
                val popupMenu = PopupMenu(host.requireContext(), v)
                host.requireActivity().apply {
                    // raw resource id of the stored map style, night style by default
                    val custom_map_style = resources.getIdentifier(
                        getSettings().getString2(
                            "google_map_style",
                            resources.getResourceName(2131820575)
                        ), "raw", packageName
                    )
                    // Item ids 0, 1 and 2 identify the styles. An item is checked when the stored
                    // style name resolves to the matching raw resource id.
                    popupMenu.menu.add(0, 0, 0, "Silver").apply {
                        isChecked = custom_map_style == 2131820576
                    }
                    popupMenu.menu.add(0, 1, 0, "Night").apply {
                        isChecked = custom_map_style == 2131820575
                    }
                    popupMenu.menu.add(0, 2, 0, "Dark").apply {
                        isChecked = custom_map_style == 2131820574
                    }
                    // The group is made exclusive, so only one style can show as checked at a
                    // time.
                    popupMenu.menu.setGroupCheckable(0, true, true)
                    popupMenu.setOnMenuItemClickListener(LocationTaskListener(host, 29))
                    popupMenu.show()
                }
            }
            1 -> {
                host.locateUser()
            }
            2 -> {
                host.zoomIn(v)
            }
            else -> host.zoomOut(v)
        }
    }
}
