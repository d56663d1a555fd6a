/*
 * Binds hourly DataPoint entries into rows inflated from item_forecast_hourly, showing the hour,
 * the AM/PM marker, the 3-hour precipitation volume and a condition icon. The items list is
 * assigned from outside, and the row count is zero while it is null. Each holder keeps a reference
 * back to this adapter, and binding reads the shared formatters through it.
 */
package weather.forecast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.weather.R
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.activity.ForecastPushActivity
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

internal class ForecastHourlyAdapter(context: ForecastPushActivity) : RecyclerView.Adapter<ForecastViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The formatters are created once per adapter and reused by every bind, not built per row.
     */
    val hourFormat: SimpleDateFormat = SimpleDateFormat("h:mm", Locale.getDefault())
    val amPmFormat: SimpleDateFormat = SimpleDateFormat("aa", Locale.getDefault())
    /**
     * Always shows one decimal, so 3 becomes "3.0" and 0 becomes "0.0".
     */
    val precipFormat: DecimalFormat = DecimalFormat("0.0")

    var items: List<DataPoint>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ForecastViewHolder, position: Int) {
        // Binding expects items to be set and each entry's dateTime to be non-null.
        val item: DataPoint = items!![position]
        val adapter: ForecastHourlyAdapter = holder.adapter
        holder.timeText.text = adapter.hourFormat.format(item.dateTime!!)
        holder.amPmText.text = adapter.amPmFormat.format(item.dateTime!!)
        // A missing rain block displays as "0.0".
        val precipValue = item.rainData?.precipVol3h ?: 0.0
        holder.precipText.text = adapter.precipFormat.format(precipValue)

        val weatherList = item.weatherList
        val weather = weatherList?.get(0)

        val conditionId = weather?.conditionId ?: 0
        val icon: String? = weather?.iconCode
        // The icon is chosen from the first weather entry's condition id, and a missing entry
        // gives id 0, which falls to clear sky. For example, 611 picks snow but 620 picks
        // freezing, 781 picks tornado, and 800 with icon "01n" picks the night clear-sky drawable.
        // Ids 802 through 804 share one drawable.
        val icRes: Int = when (conditionId) {
            in 200..299 -> {
                // Thunderstorm
                R.drawable.ic_forecast_lightning
            }
            in 300..399 -> {
                // Drizzle
                R.drawable.ic_forecast_drizzle
            }
            in 500..599 -> {
                // In the 500 range, only icon code "13d" shows snow, and every other code shows
                // drizzle.
                if ("13d" == icon) // snow
                    R.drawable.ic_forecast_snow
                else
                    R.drawable.ic_forecast_drizzle
            }
            in 600..699 -> {
                // snow
                if (conditionId == 611) R.drawable.ic_forecast_snow
                else R.drawable.ic_forecast_freezing
            }
            in 700..799 -> {
                // atmosphere
                if (conditionId == 781) R.drawable.ic_forecast_tornado
                else R.drawable.ic_forecast_mist
            }
            800 -> if ("01d" == icon) R.drawable.ic_forecast_clear_sky else R.drawable.ic_forecast_clear_skyn
            801 -> if ("02d" == icon) R.drawable.ic_forecast_few_clouds else R.drawable.ic_forecast_few_cloudsn
            802 -> R.drawable.ic_forecast_scattered_cloud
            803 -> R.drawable.ic_forecast_scattered_cloud
            804 -> R.drawable.ic_forecast_scattered_cloud
            else -> R.drawable.ic_forecast_clear_sky
        }
        holder.iconView.setImageResource(icRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForecastViewHolder {
        val v = inflater.inflate(
            R.layout.item_forecast_hourly,
            parent,
            false
        )
        return ForecastViewHolder(this, v)
    }
}
