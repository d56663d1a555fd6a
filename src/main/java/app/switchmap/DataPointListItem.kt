package app.switchmap

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.belmerix.weather.api.model.DataPoint

class DataPointListItem(val dataPoint: DataPoint?, val items:List<*>?) : BaseObservable(), ListItem, BindableItem {
    override val viewType: Int
        get() = R.layout.item_data_point_list

    override fun isSameItem(newItem: ListItem): Boolean {
        // Matches any item with this layout.
        return viewType == newItem.viewType
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is DataPointListItem) {
            // Both must match; list == compares elements in order, and two null lists are equal.
            if (dataPoint == newItem.dataPoint && items==newItem.items) {
                return true
            }
        }
        return false
    }
}
