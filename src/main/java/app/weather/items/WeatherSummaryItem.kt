/*
 * Flattens a location and a forecast into the header row's display values at construction: name,
 * condition icon and text, current and feels-like temperature, and today's high and low. Any
 * missing temperature shows as "-" before the degree sign. isSameContent compares every derived
 * value and the promo, so a changed promo alone causes a rebind.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.lib.model.ForecastLocation
import kotlin.math.roundToInt
import app.weather.WeatherUtils

class WeatherSummaryItem(location: ForecastLocation, forecast: OneCallForecast, val promo: PromoMessage?) : BaseObservable(), ListItem, BindableItem {
    override val layoutId = R.layout.item_linear_header_main

    val locationName = WeatherUtils.normalizeCommaList(location.name)

    /**
     * Uses the first non-null weather entry, and a missing conditionId becomes 0.
     */
    val conditionIconId = forecast.currentData?.weatherList?.firstOrNull { it != null }?.let { WeatherUtils.getWeatherIconRes(it.conditionId ?: 0, it.iconCode) }
    /**
     * Takes the first entry as it is, so a null first entry gives null text.
     */
    val conditionText = forecast.currentData?.weatherList?.firstOrNull()?.mainInfo
    val temperatureText = "${forecast.currentData?.temp?.roundToInt() ?: "-"}°"
    val feelsLikeText = "${forecast.currentData?.feelsLike?.roundToInt() ?: "-"}°"
    /**
     * High and low come from the first non-null daily entry. For example, a tempMax of 71.5 rounds
     * to 72 and shows as "72°".
     */
    val highText = "${forecast.dailyList?.firstOrNull { it != null }?.tempData?.tempMax?.roundToInt() ?: "-"}°"
    val lowText = "${forecast.dailyList?.firstOrNull { it != null }?.tempData?.tempMin?.roundToInt() ?: "-"}°"

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem !is WeatherSummaryItem) return false

        if (locationName != newItem.locationName) return false
        if (conditionIconId != newItem.conditionIconId) return false
        if (conditionText != newItem.conditionText) return false
        if (temperatureText != newItem.temperatureText) return false
        if (feelsLikeText != newItem.feelsLikeText) return false
        if (highText != newItem.highText) return false
        if (lowText != newItem.lowText) return false

        // Because PromoMessage is a data class this compares its fields, so a newly created action
        // lambda makes two promos unequal.
        if (promo != newItem.promo) return false

        return true
    }
}
