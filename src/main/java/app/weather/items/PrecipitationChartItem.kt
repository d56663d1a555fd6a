/*
 * Reduces minutely precipitation data to a short list of samples for the precipitation chart row.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.belmerix.weather.api.model.MinutelyData
import app.weather.R

class PrecipitationChartItem(data: List<MinutelyData?>?) : BaseObservable(), ListItem,
    BindableItem {
    val precipitationSamples: List<Double>?

    init {
        // Drops null entries and amounts, then keeps every tenth remaining sample up to 7; with 61
        // or more samples, that is indices 0, 10, …, 60.
        precipitationSamples = data?.mapNotNull { it?.precipitation }
            ?.filterIndexed { index, _ -> index % 10 == 0 }?.take(7)
    }

    override val layoutId = R.layout.item_linear_precipitation

    override fun isSameItem(newItem: ListItem) = layoutId == newItem.layoutId

    override fun isSameContent(newItem: ListItem) =
        newItem is PrecipitationChartItem && precipitationSamples == newItem.precipitationSamples
}
