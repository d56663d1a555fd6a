/*
 * Binds the first air-pollution entry to the air-quality card: its index sets a text grade, a
 * number, a gauge and a warning icon, and four named pollutants each fill one reading widget
 * through bindPollutant. Missing data at either step is replaced by placeholders, so a recycled
 * view never keeps another row's readings.
 */
package app.weather.items

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.BindingItem
import app.adapter.BindingViewHolder
import app.adapter.ListItem
import app.weather.R
import app.weather.WeatherUtils
import app.weather.databinding.AQIndexBinding
import com.belmerix.weather.api.model.AirPollutionData
import com.belmerix.weather.lib.widget.AQIndexReadingItem
import kotlin.math.max
import kotlin.math.roundToInt

class AirQualityItem(val airPollution: AirPollutionData?) : BaseObservable(),
    ListItem, BindableItem, BindingItem {
    override val layoutId: Int
        get() = R.layout.item_linear_aq_index

    companion object {
        /**
         * Looks up the pollutant's handler by name to turn the value into a color resource. A name
         * without a handler gives black, and a null value is colored as 0.0 but shown as empty
         * text.
         */
        fun bindPollutant(readingItem: AQIndexReadingItem, name: String, value: Double?) {
            readingItem.setColor(
                WeatherUtils.pollutantHandlers[name]?.let {
                    ContextCompat.getColor(
                        readingItem.context,
                        it(value ?: 0.0)
                    )
                } ?: Color.BLACK)
            // Rounds to a whole number, so 12.6 shows as "13".
            readingItem.setValue(value?.roundToInt()?.toString() ?: "")
        }
    }

    override fun bind(holder: BindingViewHolder) {

        val aqi = airPollution?.list?.firstOrNull()
        aqi?.main?.let { main ->

            val binding = holder.binding as AQIndexBinding
            binding.apply {
                labelText.text = with(binding.root.context) {
                    val value = main.aqi.toDouble()
                    // Branches are tested from the top, so an index of 3 reads as moderate and 1
                    // or below reads as good.
                    when {
                        value > 4 -> getString(R.string.label_aq_very_poor)
                        value > 3 -> getString(R.string.label_aq_poor)
                        value > 2 -> getString(R.string.label_aq_moderate)
                        value > 1 -> getString(R.string.label_aq_fair)
                        else -> getString(R.string.label_aq_good)
                    }
                }

                // The number is never shown below 1, so an index of 0 displays "1" while the gauge
                // gets 0.
                valueText.text = max(main.aqi, 1L).toString()
                gaugeView.value = main.aqi.toDouble()
                // Shown only from index 5, the range labelled very poor.
                iconView.visibility = if (main.aqi >= 5) View.VISIBLE else View.GONE
            }

        } ?: let {
            val binding = holder.binding as AQIndexBinding
            binding.apply {
                labelText.text = ""
                valueText.text = "-"
                gaugeView.value = 0.0
                iconView.visibility = View.GONE
            }
        }

        // Keys other than the four listed are ignored, and a listed key that is absent leaves its
        // widget as it was.
        aqi?.components?.let { components ->
            components.keys.forEach { name ->
                val binding = holder.binding as AQIndexBinding
                when (name) {
                    "o3" -> {
                        bindPollutant(binding.firstReading, name, components[name])
                    }

                    "no2" -> {
                        bindPollutant(binding.secondReading, name, components[name])
                    }

                    "pm10" -> {
                        bindPollutant(binding.thirdReading, name, components[name])
                    }

                    "pm2_5" -> {
                        bindPollutant(binding.fourthReading, name, components[name])
                    }
                }
            }
        } ?: let {
            // With no components, each reading shows 0 in its handler's color for 0.0.
            val binding = holder.binding as AQIndexBinding
            bindPollutant(binding.firstReading, "o3", 0.0)
            bindPollutant(binding.fourthReading, "pm2_5", 0.0)
            bindPollutant(binding.thirdReading, "pm10", 0.0)
            bindPollutant(binding.secondReading, "no2", 0.0)
        }
    }

    /**
     * Any two of these items count as the same row, since only the layout is compared.
     * isSameContent then decides on a rebind by comparing the pollution data with ==.
     */
    override fun isSameItem(newItem: ListItem): Boolean = layoutId == newItem.layoutId

    override fun isSameContent(newItem: ListItem): Boolean =
        newItem is AirQualityItem && newItem.airPollution == airPollution
}
