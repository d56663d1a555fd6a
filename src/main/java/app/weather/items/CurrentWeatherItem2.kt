/*
 * Builds the header preview row for a forecast location, turning the current data point and the
 * daily list into display values once, at construction.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.ListItem
import app.weather.WeatherUtils
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.model.ForecastLocation
import kotlin.math.roundToInt
import app.weather.R

class CurrentWeatherItem2(
    forecastLocation: ForecastLocation, point: DataPoint?,
    daily: List<DailyData?>?
) : BaseObservable(), ListItem {
    val locationName: String? =
        WeatherUtils.normalizeCommaList(forecastLocation.name)
    val conditionIconRes: Int?
    val mainInfo: String?
    val currentTemp: String
    val feelsLikeTemp: String
    val highTemp: String
    val lowTemp: String

    init {
        // Uses the first non-null weather entry, and a missing condition id is passed on as 0.
        conditionIconRes = point?.weatherList?.firstOrNull { it != null }?.let {
            WeatherUtils.getWeatherIconRes(it.conditionId ?: 0, it.iconCode)
        }
        // Takes the first entry even when it is null, which then yields a null summary.
        mainInfo = point?.weatherList?.firstOrNull()?.mainInfo
        // Rounds to whole degrees; for example, 21.6 shows as "22°", and a missing value shows as
        // "-°".
        currentTemp = "${point?.temp?.roundToInt() ?: "-"}°"
        feelsLikeTemp = "${point?.feelsLike?.roundToInt() ?: "-"}°"
        // High and low both come from the first non-null daily entry.
        highTemp = "${daily?.firstOrNull { it != null }?.tempData?.tempMax?.roundToInt() ?: "-"}°"
        lowTemp = "${daily?.firstOrNull { it != null }?.tempData?.tempMin?.roundToInt() ?: "-"}°"
    }

    override val layoutId = R.layout.item_linear_header_preview
}
