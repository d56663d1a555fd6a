/*
 * Fetches a forecast for one location in the chosen units, stores any returned forecast on it,
 * then saves the location on the main thread.
 */
package app.locations

import com.belmerix.weather.lib.model.ForecastLocation
import analytics.getSettings
import units.Units
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchForecastJob(private val activity: WidgetConfigActivity, private val location: ForecastLocation) {

    suspend fun run() {
        // An unset preference defaults to "us", so imperial units are used unless some other value
        // was stored.
        val units = if ("us" == activity.getSettings().getString2("pref_weatherUnits", "us")) Units.IMPERIAL else Units.METRIC
        val response = activity.weatherRepository!!.getOneCallWeather(location.lat, location.lon, units)

        response.body()?.let { forecast ->
            location.forecast = forecast
        }

        withContext(Dispatchers.Main) { SaveLocationJob(activity, location).run() }
    }
}
