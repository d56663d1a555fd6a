/*
 * Turns daily forecasts into temperature-range data for the extended-forecast row, with one Datum
 * per day holding its date, maximum and minimum.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R
import com.belmerix.weather.api.model.DailyData
import weather.widget.Datum

class TempRangeItem(dailyForecastItems: List<DailyData?>?) : BaseObservable(), ListItem,
    BindableItem {

    /**
     * The first day is dropped and days without temperature data are skipped. A null list gives an
     * empty list, and a missing maximum or minimum becomes 0.0.
     */
    val tempRanges =
        dailyForecastItems?.drop(1)?.filter { it?.tempData != null }?.map { data ->
            data!!
            val temp = data.tempData!!
            Datum(
                data.dateTime!!, temp.tempMax?.toDouble() ?: 0.0, temp.tempMin?.toDouble() ?: 0.0
            )
        } ?: listOf()

    override val layoutId: Int
        get() = R.layout.item_linear_extended_forecast

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem.layoutId == layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        return (newItem as? TempRangeItem)?.tempRanges == tempRanges
    }

}
