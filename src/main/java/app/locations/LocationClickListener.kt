/*
 * Handles a row click by toggling the activity's selected location, then redrawing the list
 * checkmarks and the options menu.
 */
package app.locations

import android.view.View
import app.locations.list.ViewBinder
import com.belmerix.weather.lib.model.ForecastLocation
import timber.log.Timber

class LocationClickListener(private val activity: WidgetConfigActivity) : ViewBinder {

    override fun bind(view: View, item: Any) {
        val location = item as ForecastLocation?
        Timber.d("onItemClick: name = [$location]")

        // Clicking the selected location again clears the selection
        val selectedId = activity.selectedLocationId
        // Example: with 5 selected, clicking 5 gives 0 and clicking 7 gives 7.
        activity.selectedLocationId = if (selectedId != location!!.id) location.id else 0L

        activity.adapter?.notifyDataSetChanged()
        activity.invalidateOptionsMenu()
    }
}
