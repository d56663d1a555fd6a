package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.belmerix.weather.api.model.MinutelyData

class PrecipitationChartItem(data: List<MinutelyData?>?) : BaseObservable(), ListItem,
    BindableItem {
    val precipitationSamples: List<Double?>?

    init {
        // Nulls are dropped before sampling, so indices 0, 10, ..., 60 count only non-null values.
        // Every tenth is kept, at most seven.
        precipitationSamples = data?.mapNotNull { it?.precipitation }
            ?.filterIndexed { index, _ -> index % 10 == 0 }?.take(7)
    }

    override fun getLayoutId() = R.layout.item_precipitation_chart

    override fun isSameItem(newItem: ListItem) = getLayoutId() == newItem.getLayoutId()

    override fun isContentTheSame(newItem: ListItem) =
        newItem is PrecipitationChartItem && precipitationSamples == newItem.precipitationSamples
}
