/*
 * Holds one day of forecast data and its list position for a row of the daily list, with the row's
 * selected state kept in a mutable flag.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.shadow.DailyItemListener
import app.weather.R
import com.belmerix.weather.api.model.DailyData
import java.text.SimpleDateFormat
import java.util.Locale

class DailyForecastItem(val forecastData: DailyData, val position: Int) : BaseObservable(),
    ListItem, BindableItem, DailyItemListener {

    override val layoutId: Int
        get() = R.layout.item_linear_daily_forecast_item

    /**
     * Both formats follow the device locale, giving for example "Mon" and "3/7" in English.
     */
    val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
    val dateFormat = SimpleDateFormat("M/d", Locale.getDefault())

    var selected = false

    /**
     * The daily card binding finds the rows of the daily list by this id.
     */
    override val uniqueId: String = "daily_forecast"

    override fun isSameItem(newItem: ListItem): Boolean = layoutId == newItem.layoutId

    /**
     * Always false, so every refresh treats the row's content as changed and rebinds it.
     */
    override fun isSameContent(newItem: ListItem): Boolean = false
}
