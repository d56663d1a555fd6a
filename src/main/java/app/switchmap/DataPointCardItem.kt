package app.switchmap

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.belmerix.weather.api.model.DataPoint

class DataPointCardItem(val dataPoint: DataPoint?) : BaseObservable(), ListItem, BindableItem {
    override val viewType: Int
        get() = R.layout.item_data_point_card

    override fun isSameItem(newItem: ListItem): Boolean {
        // Any item with this layout matches; isSameContent then compares the data point.
        return viewType == newItem.viewType
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is DataPointCardItem) {
            // Two null data points are equal here.
            if (dataPoint == newItem.dataPoint) {
                return true
            }
        }
        return false
    }
}
