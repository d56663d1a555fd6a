/*
 * On a long-press of a location card, shows a delete popup in ManageLocationsActivity if that
 * location can be removed. The host, the position and the item are read from the bound
 * LocationCardBinding. Choosing the menu entry hands the location to RemoveLocationClickListener.
 */
package app.weather.ui

import android.view.View

import androidx.appcompat.widget.PopupMenu

import app.weather.databinding.LocationCardBinding

import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.model.ForecastLocation

import weather.forecast.ui.ForecastLocationItem
import weather.forecast.ui.LocationActions
import weather.forecast.ui.RemoveLocationClickListener

class ManageLocationsLongClickListener(
        val listener: LongClickHandler
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // The handler must be a LocationCardBinding; any other type throws on the cast.
        val binding: LocationCardBinding = listener as LocationCardBinding
        val actions: LocationActions? = binding.host as LocationActions?
        // the card keeps its position in iconResId
        val position = binding.iconResId
        val item: ForecastLocationItem? = binding.item as ForecastLocationItem?
        if (actions != null && item != null) {
            // the bound position has to be set once the card can be clicked
            position!!

            // The host must be a ManageLocationsActivity, or this cast throws.
            val ctx = actions as ManageLocationsActivity
            val location: ForecastLocation = item.forecastLocation

            if (location.isRemovable) {
                view?.let {
                    val popup = PopupMenu(ctx, it)
                    // The entry uses group 0, item id 1 and order 1, and its title comes from a
                    // string resource.
                    val delete = popup.menu.add(0, 1, 1, 2131886802)
                    delete.setIcon(2131231117)
                    delete.setOnMenuItemClickListener(
                            RemoveLocationClickListener(
                                    ctx,
                                    location
                            )
                    )
                    popup.show()
                }
                // True consumes the long-press even when view is null and no popup appears.
                return true
            }
        }
        // False leaves the long-press unconsumed when the host or the item is null, or when the
        // location cannot be removed.
        return false
    }
}
