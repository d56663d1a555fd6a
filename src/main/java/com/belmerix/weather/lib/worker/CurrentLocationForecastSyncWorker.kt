/*
 * Background job that refreshes the stored current temperature for one saved forecast location. It
 * reads the location id from settings, loads that location's coordinates through the repository's
 * DAO, requests current weather in the unit system chosen in settings, and writes the temperature
 * back into settings. A missing id, location, response body or temperature, or any exception, ends
 * in failure rather than retry.
 */
package com.belmerix.weather.lib.worker

import analytics.getSettings
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.forecast.data.ForecastLocationRepository
import app.weather.api.WeatherRepository
import com.bumptech.glide.d_2
import com.belmerix.weather.api.model.CurrentWeather
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import units.Units

@HiltWorker
class CurrentLocationForecastSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context
, @Assisted workerParams: WorkerParameters
, private val mForecastLocationRepo: ForecastLocationRepository
, private val weatherApis: WeatherRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // 0 is the fallback passed to getLong2, so an absent setting, or any id of zero or below,
        // means no location was chosen.
        val id = applicationContext.getSettings().getLong2("current_forecast_location", 0)
        if (id <= 0) {
            return Result.failure()
        }

        return try {
            val location = mForecastLocationRepo.forecastLocationDao.loadLocation(id)
            if (location == null) {
                return Result.failure()
            }

            // Only the exact value "si" selects metric; the default "us" and every other value
            // give imperial.
            val units = if ("si" == applicationContext.getSettings().getString2("pref_weatherUnits", "us")) {
                Units.METRIC
            }
            else Units.IMPERIAL
            val forecast = weatherApis.getCurrentWeather(
                location.lat,
                location.lon,
                units
            ).let { it.body() as CurrentWeather? }

            // A null body, for example from an unsuccessful HTTP response, or a missing
            // temperature ends in failure without touching settings.
            val temp = forecast?.mainData?.temp
            if (temp != null) {
                applicationContext.getSettings()
                    .edit2()
                    .putFloat("current_forecast_temperature", temp.toFloat())
                    .commit()
                d_2.B(applicationContext)
                Result.success()
            }
            else Result.failure()
        }
        catch (ex: Exception) {
            // Catches Exception, so network and DAO errors end in failure rather than retry.
            Timber.e("createWork: error. $ex")
            Result.failure()
        }
    }
}
