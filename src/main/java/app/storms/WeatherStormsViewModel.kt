/*
 * Loads storms once per view model, from a 30-minute cache or else the API, and splits them into
 * active and inactive LiveData lists.
 */
package app.storms

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.forecast.data.StormCache
import app.weather.api.WeatherApiProvider
import app.weather.api.WeatherRepository
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

class WeatherStormsViewModel(private val context: Context, private val weatherApis: WeatherRepository) :
    ViewModel() {
    /**
     * Storms are requested for the previous calendar year, fixed when the view model is created.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR) - 1
    val storms = liveData(Dispatchers.IO) {
        // A cache entry younger than 30 minutes is used before the API is asked.
        emit(kotlin.runCatching {
            StormCache.readStormsFromCache(context, TimeUnit.MINUTES.toMillis(30))
                ?: WeatherApiProvider.getWeatherApi(weatherApis.baseUrl, weatherApis.httpClient)
                    .getHurricaneData(false, year).body()
                    ?.hurricanes
                    ?.also {
                        // Only freshly fetched data is written back; a null body or null
                        // hurricanes list is not cached.
                        StormCache.writeStormsToCache(context, it)
                    }
        })
    }

    val activeStorms =
        storms.map(ActiveStormsFilter)
    val inactiveStorms =
        storms.map(InactiveStormsFilter)
}
