/*
 * Turns one DataPoint into display strings for relative humidity, dew point and absolute humidity,
 * all computed once at construction. The temperature is read as Fahrenheit and converted to
 * Celsius for both derived values. isSameItem matches on layout alone, so any two items with this
 * layout count as the same row. isSameContent then compares the four derived values to decide
 * whether the row must be rebound.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R
import com.belmerix.weather.api.model.DataPoint
import units2.Length
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * All derived values are computed once here and then compared in isSameContent.
 */
class CurrentWeatherItem(dataPoint: DataPoint) : BaseObservable(), ListItem, BindableItem {
    override val layoutId = R.layout.item_linear_humidity

    val humidity = dataPoint.humidity?.roundToInt() ?: 0
    /**
     * Unlike humidity, a missing reading shows as "-%" here rather than 0.
     */
    val humidityText = "${dataPoint.humidity?.roundToInt() ?: "-"}%"

    /**
     * Despite the name, this is a dew point in °F: Celsius minus (100 - RH) / 5, converted back.
     * With 68°F and 60% RH: 20°C - 8 = 12°C, which is 53.6°F and shows as "54°". A missing
     * humidity counts as 0, which gives Celsius minus 20.
     */
    val temperatureText: String = "${dataPoint.temp?.let {
        val fahrenheit = Length(it.toDouble(), 2)
        val celsius = Length((fahrenheit.value.toFloat() - 32) * 0.5555556f, 1).value.toFloat()
        val dewPointCelsius = Length(celsius - (100 - (dataPoint.humidity ?: 0.0)) / 5.0f, 1)
        val dewPointFahrenheit = Length(dewPointCelsius.value.toFloat() * 1.8f + 32, 2).value.toFloat()
        dewPointFahrenheit.roundToInt()
    } ?: "-"}°"

    val absoluteHumidityText: String = buildString {
        append(dataPoint.temp?.let {
            // Saturation vapour density (g/m³) as a polynomial in °C, scaled by relative humidity
            val fahrenheit = Length(it.toDouble(), 2)
            val celsius = Length((fahrenheit.value.toFloat() - 32) * 0.5555556f, 1).value.toFloat().toDouble()
            val relativeHumidity = (dataPoint.humidity ?: 0.0) / 100.0f

            // At 20°C and 60% RH: 4.9034 + 6.74 + 3.8 + 1.6 + 0.32 = 17.3634, times 0.6 gives
            // "10.4 g/m³". The number uses the default locale's decimal separator.
            val fourthPower = celsius.pow(4.0).toFloat() * 2e-06
            val cubicTerms = celsius.pow(3.0).toFloat() * 0.0002 + fourthPower
            "%.1f".format((celsius * 0.337 + (celsius.pow(2.0).toFloat() * 0.0095 + cubicTerms) + 4.9034) * relativeHumidity)
            } ?: "-"
        ).append(" g/m³")
    }

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem !is CurrentWeatherItem) return false

        if (humidity != newItem.humidity) return false
        if (humidityText != newItem.humidityText) return false
        if (temperatureText != newItem.temperatureText) return false
        if (absoluteHumidityText != newItem.absoluteHumidityText) return false

        return true
    }
}
