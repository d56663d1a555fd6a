/*
 * Builds the current-conditions row once, at construction. It makes a one-line summary of the
 * feels-like temperature, the weather description and a Beaufort-style wind name, plus up to 24
 * hourly items for the nested list. bind only adds a divider decoration, and the equality checks
 * compare the summary and hourly list built here.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.BindingItem
import app.adapter.BindingViewHolder
import app.adapter.ListItem
import app.weather.R
import app.weather.databinding.ForecastListBinding2
import com.belmerix.weather.api.model.DataPoint
import formatting.DescriptionFormatter
import units2.Speed
import weather.widget.DividerDecoration
import kotlin.math.roundToInt

class CurrentConditionsItem(current: DataPoint?, hourly: List<DataPoint?>) : BaseObservable(),
    ListItem, BindableItem,
    BindingItem {

    override val layoutId: Int
        get() = R.layout.item_linear_hourly_forecast

    val summary: String
    val hourlyItems: List<HourlyItem>

    init {
        // A missing reading gives "-", so the summary starts "Feels like -°."
        val feelsLike = current?.feelsLike?.roundToInt() ?: "-"
        val description = current?.weatherList?.firstOrNull()?.moreInfo
        val windSpeed = current?.windSpeed
        // m/s converted to mph for the Beaufort labels below
        val wind = if (windSpeed != null) {
            val speed = Speed(windSpeed, 7)
            Speed(speed.value.toFloat() * 2.237f, 9).value.toDouble()
        } else {
            0.0
        }

        // Thresholds are checked from the top, so each name covers speeds up to the next one: 10
        // mph is Gentle Breeze, and a missing speed (0.0) is Calm.
        val beaufortWind = when {
            wind >= 73 -> "Hurricane"
            wind >= 64 -> "Strong Storm"
            wind >= 55 -> "Storm"
            wind >= 47 -> "Strong Gale"
            wind >= 39 -> "Fresh Gale"
            wind >= 32 -> "High Wind"
            wind >= 25 -> "Strong Breeze"
            wind >= 19 -> "Fresh Breeze"
            wind >= 13 -> "Moderate Breeze"
            wind >= 8 -> "Gentle Breeze"
            wind >= 4 -> "Light Breeze"
            wind >= 1 -> "Light Air"
            else -> "Calm"
        }
        summary = "Feels like $feelsLike°. " + (description?.let { "${DescriptionFormatter.format(it)}. " } ?: "") + beaufortWind

        // Nulls are dropped before the limit, so 30 points with 2 nulls still give 24 items.
        hourlyItems = hourly.filterNotNull().map { HourlyItem(it) }.take(24)
    }

    override fun bind(holder: BindingViewHolder) {
        val binding = holder.binding as ForecastListBinding2
        // Bind runs again for every recycled holder, and checking the count keeps one divider
        // instead of adding another each time.
        if (binding.recyclerView.itemDecorationCount == 0) {

            val context = binding.recyclerView.context
            binding.recyclerView.addItemDecoration(
                DividerDecoration(
                    context, com.bumptech.glide.c_2.c(24)
                )
            )
        }
    }

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem.layoutId == layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        val newItem = newItem as? CurrentConditionsItem
        // A different item type casts to null, and null never equals the summary string, so the
        // result is false.
        return newItem?.summary == summary && newItem.hourlyItems == hourlyItems

    }
}
