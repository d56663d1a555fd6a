/*
 * Turns one forecast data point into display values for a cell of the hourly list: an icon
 * resource from the first weather entry, a time label, a rounded temperature and a precipitation
 * percentage. All values are fixed at construction, and isSameContent compares them field by
 * field.
 */
package app.weather.items

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R
import app.weather.WeatherUtils
import com.belmerix.weather.api.model.DataPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class HourlyItem(dataPoint: DataPoint) : BaseObservable(), ListItem, BindableItem {

    override val layoutId: Int
        get() = R.layout.item_linear_hourly_forecast_item

    val iconResId = WeatherUtils.getWeatherIconRes(
        dataPoint.weatherList?.firstOrNull()?.conditionId ?: 0,
        dataPoint.weatherList?.firstOrNull()?.iconCode
    )
    val timeLabel: CharSequence?
    val temperature: String
    val precipitation: String

    init {
        timeLabel = dataPoint.dateTime?.let {
            // A time already past when the item is built reads "Now", so the label depends on the
            // moment of construction.
            if (it.before(Date())) "Now" else {
                val time = SpannableString(
                    SimpleDateFormat(
                        "h a",
                        Locale.getDefault()
                    ).format(it)
                )
                // For "3 PM" the space is at index 1, so the span halves the size of " PM" through
                // to the end.
                val s = time.indexOf(' ')
                time.setSpan(RelativeSizeSpan(0.5f), s, time.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                time
            }
        }
        temperature = dataPoint.temp?.roundToInt()?.toString() ?: ""
        // The probability is a fraction, so 0.35 becomes "35", and null gives an empty string.
        precipitation =
            dataPoint.precipitationProbability?.times(100)?.roundToInt()?.toString() ?: ""

    }

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem.layoutId == layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        val newItem = newItem as? HourlyItem
        return newItem?.iconResId == iconResId && newItem.timeLabel == timeLabel && newItem.temperature == temperature && newItem.precipitation == precipitation
    }

}
