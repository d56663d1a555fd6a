package app.switchmap

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.belmerix.weather.api.model.DataPoint

class DataPointRowItem(val dataPoint: DataPoint?) : BaseObservable(), ListItem, BindableItem {
    override val viewType: Int
        get() = R.layout.item_data_point_row

    override fun isSameItem(newItem: ListItem): Boolean {
        // Layout alone decides identity, so all rows match each other.
        return viewType == newItem.viewType
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is DataPointRowItem) {
            // Uses DataPoint's equals; two nulls count as equal.
            if (dataPoint == newItem.dataPoint) {
                return true
            }
        }
        return false
    }
}
