/*
 * List row that pairs a nullable DataPoint with a nullable list and uses the pressure grid layout;
 * rows match by layout id, and both values must be equal for the content to match.
 */
package app.switchmap

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.belmerix.weather.api.model.DataPoint
import app.weather.R

class DataPointListItem(val dataPoint: DataPoint?, val items:List<*>?) : BaseObservable(), ListItem, BindableItem {
    override val layoutId: Int
        get() = R.layout.item_grid_pressure

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is DataPointListItem) {
            // List equality compares elements in order, so an equal data point with a reordered
            // list counts as changed; two null lists are equal.
            if (dataPoint == newItem.dataPoint && items==newItem.items) {
                return true
            }
        }
        return false
    }
}
