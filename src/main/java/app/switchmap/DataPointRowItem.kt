/*
 * List row that wraps a nullable DataPoint and uses the wind grid layout; rows match by layout id,
 * then compare their data points to decide whether the content changed.
 */
package app.switchmap

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.belmerix.weather.api.model.DataPoint
import app.weather.R

class DataPointRowItem(val dataPoint: DataPoint?) : BaseObservable(), ListItem, BindableItem {
    override val layoutId: Int
        get() = R.layout.item_grid_wind

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is DataPointRowItem) {
            // Uses DataPoint's equals; two rows whose data points are both null count as equal.
            if (dataPoint == newItem.dataPoint) {
                return true
            }
        }
        return false
    }
}
