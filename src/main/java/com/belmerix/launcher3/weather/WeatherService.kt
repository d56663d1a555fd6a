/*
 * A WorkManager worker, created through Hilt assisted injection, that fetches current weather for
 * the device location and caches it in settings. doWork acts only on the FETCH_CURRENT_CONDITIONS
 * action and skips the network when the last fetch was under five minutes ago.
 * fetchCurrentConditions stores the JSON together with the timestamp that this rate check reads on
 * the next run. A missing location or an empty body leads to a retry, and any thrown exception
 * fails the work.
 */
package com.belmerix.launcher3.weather

import analytics.getSettings
import analytics.logException
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.weather.api.WeatherRepository
import com.google.gson.Gson
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.model.CurrentWeather
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import units.Units
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

@HiltWorker
class WeatherService @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted params: WorkerParameters,
        private val locationManager: LocationManager,
        private val weatherApis: WeatherRepository)
    : CoroutineWorker(appContext, params) {

    suspend fun fetchCurrentConditions(): Result {
        // Get location
        val location = locationManager.getLocation()
        if (location == null) {
            Timber.d("fetchCurrentConditions: location unavailable")
            return Result.retry()
        }
        // A missing key defaults to "us" and gives IMPERIAL. Any other stored string, for example
        // "metric", gives METRIC.
        val units = if (applicationContext.getSettings().getString2("pref_weatherUnits", "us") == "us") {
            Units.IMPERIAL
        } else {
            Units.METRIC
        }
        val res = weatherApis.getCurrentWeather(location.latitude, location.longitude, units)
        val weather: CurrentWeather? = res.body()

        if (weather != null) {
            applicationContext.getSettings()
                    .edit2()
                    .putString("weather.current_weather", Gson().toJson(weather))
                    .putLong("weather.last_fetch_time", System.currentTimeMillis())
                    .apply()
            return Result.success()
        }

        Timber.d("fetchCurrentConditions: invalid response")
        return Result.retry()
    }

    override suspend fun doWork(): Result {
        return try {
            val action: String? = inputData.getString("action")
            Timber.d("doWork: action = [$action]")

            if ("com.belmerix.launcher3.action.FETCH_CURRENT_CONDITIONS" == action) {
                val lastUpdate = applicationContext.getSettings()
                        .getLong2("weather.last_fetch_time", 0)
                // Example: if the last fetch was 3 minutes ago, the difference is 180000 ms, which
                // is below 300000, so the fetch is skipped and success is returned. The zero
                // default lets the first run fetch.
                val timeSinceLastUpdate = System.currentTimeMillis() - lastUpdate
                if (timeSinceLastUpdate < TimeUnit.MINUTES.toMillis(5L)) {
                    Timber.d("doWork: skip fetch, rate limit")
                } else {
                    return fetchCurrentConditions()
                }
            }
            Result.success()
        } catch (e: Exception) {
            Timber.d("doWork: weather service error, $e")
            // Cancellation is left out of exception logging but still returns failure.
            if (e !is CancellationException) {
                applicationContext.logException("weather_update_error", e)
            }
            Result.failure()
        }
    }
}
