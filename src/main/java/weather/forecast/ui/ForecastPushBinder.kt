/*
 * Fetches a forecast location off the main thread, then fills the activity's views with current
 * conditions, today's high and low, wind, cloud cover, humidity, pressure and up to seven hourly
 * entries. The fetch runs on Dispatchers.Default, and the view work resumes on whatever dispatcher
 * called bind. Missing values fall back to "-" or 0, so a partial forecast still renders. If no
 * location is found the activity is finished, and if the activity is already closing the views are
 * left untouched.
 */
package weather.forecast.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import formatting.DescriptionFormatter
import app.weather.WeatherUtils
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.ForecastPushActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Loads a forecast location and binds it to the views of [ForecastPushActivity].
 */
internal class ForecastPushBinder(
    private val activity: ForecastPushActivity,
    private val locationId: Long,
) {

    suspend fun bind() {
        // withContext returns to the caller's dispatcher, so every findViewById call below runs in
        // the coroutine context that invoked bind.
        val location = withContext(Dispatchers.Default) {
            ForecastLocationFetchBlock(activity, locationId).fetch()
        }
        // A missing location closes the screen instead of showing empty views.
        if (location == null) {
            Timber.e("onCreate: no forecast location found")
            activity.finish()
            return
        }

        // The activity may have closed while the fetch was suspended, so the views of a finished
        // activity are never written.
        if (activity.isFinishing || activity.isDestroyed) {
            Timber.d("onCreate: activity is finishing or destroyed")
            return
        }

        activity.findViewById<TextView>(R.id.city_name).text = location.name

        activity.findViewById<TextView>(R.id.current_temp).text =
            location.forecast?.currentData?.temp?.let {
                // Rounds to the nearest whole degree, so 21.5 shows as "22°". A missing value
                // shows "-".
                String.format(Locale.getDefault(), "%d°", Math.round(it).toInt())
            } ?: "-"

        // Today's high and low come from the first daily entry. An empty daily list makes
        // getOrNull return null, and both fields then show "-".
        val tempData = location.forecast?.dailyList?.getOrNull(0)?.tempData
        activity.findViewById<TextView>(R.id.current_temp_max).text =
            tempData?.tempMax?.let {
                String.format(Locale.getDefault(), "%d°", Math.round(it).toInt())
            } ?: "-"
        activity.findViewById<TextView>(R.id.current_temp_min).text =
            tempData?.tempMin?.let {
                String.format(Locale.getDefault(), "%d°", Math.round(it).toInt())
            } ?: "-"

        val weather = location.forecast?.currentData?.weatherList?.firstOrNull()
        // With no weather entry, condition 0 and a null icon code are passed.
        val iconRes = WeatherUtils.getWeatherIconRes(
            weather?.conditionId ?: 0,
            weather?.iconCode
        )
        activity.findViewById<ImageView>(R.id.current_condition_icon).setImageResource(iconRes)
        activity.findViewById<TextView>(R.id.current_conditions_description).text =
            DescriptionFormatter.format(weather?.moreInfo ?: "")

        // toInt truncates rather than rounds, so 12.9 mph shows as 12.
        activity.findViewById<TextView>(R.id.detail_wind_speed).text =
            String.format(
                Locale.getDefault(),
                "Wind speed: %d mph",
                (location.forecast?.currentData?.windSpeed ?: 0.0).toInt()
            )

        // whole degrees mapped to a 16-point compass direction
        val windDegree = (location.forecast?.currentData?.windDegree ?: 0.0).toInt().toFloat().toDouble()
        activity.findViewById<TextView>(R.id.detail_wind_degree).text =
            String.format(
                Locale.getDefault(),
                "Wind from: %s",
                when {
                    // Each sector spans 22.5° centred on its compass point. For example, 200 falls
                    // between 191.25 and 213.75 and gives SSW, while 11 gives N and 12 gives NNE.
                    // The else branch covers 348.75 and up, below 11.25, and negative values.
                    windDegree >= 11.25 && windDegree < 33.75 -> "NNE"
                    windDegree >= 33.75 && windDegree < 56.25 -> "NE"
                    windDegree >= 56.25 && windDegree < 78.75 -> "ENE"
                    windDegree >= 78.75 && windDegree < 101.25 -> "E"
                    windDegree >= 101.25 && windDegree < 123.75 -> "ESE"
                    windDegree >= 123.75 && windDegree < 146.25 -> "SE"
                    windDegree >= 146.25 && windDegree < 168.75 -> "SSE"
                    windDegree >= 168.75 && windDegree < 191.25 -> "S"
                    windDegree >= 191.25 && windDegree < 213.75 -> "SSW"
                    windDegree >= 213.75 && windDegree < 236.25 -> "SW"
                    windDegree >= 236.25 && windDegree < 258.75 -> "WSW"
                    windDegree >= 258.75 && windDegree < 281.25 -> "W"
                    windDegree >= 281.25 && windDegree < 303.75 -> "WNW"
                    windDegree >= 303.75 && windDegree < 326.25 -> "NW"
                    windDegree >= 326.25 && windDegree < 348.75 -> "NNW"
                    else -> "N"
                }
            )

        // %% prints a literal percent sign after the number.
        activity.findViewById<TextView>(R.id.detail_cloud_cover).text =
            String.format(
                Locale.getDefault(),
                "Cloud cover: %d%%",
                (location.forecast?.currentData?.clouds ?: 0.0).toInt()
            )

        activity.findViewById<TextView>(R.id.detail_humidity).text =
            String.format(
                Locale.getDefault(),
                "Humidity: %d%%",
                (location.forecast?.currentData?.humidity ?: 0.0).toInt()
            )

        activity.findViewById<TextView>(R.id.detail_pressure).text =
            String.format(
                Locale.getDefault(),
                "Pressure: %d mb",
                (location.forecast?.currentData?.pressure ?: 0.0).toInt()
            )

        // Null entries are dropped before the first seven are taken, so up to seven real hours are
        // shown. A null list becomes empty.
        val hours = location.forecast?.hourlyList?.filterNotNull()
            ?.take(7)
            ?: emptyList()

        // A new adapter is created and attached on each call, replacing any adapter already on the
        // list.
        val hourlyAdapter = ForecastHourlyAdapter(activity)
        hourlyAdapter.items = hours
        hourlyAdapter.notifyDataSetChanged()
        activity.findViewById<RecyclerView>(R.id.forecast_hourly).adapter = hourlyAdapter
    }
}
