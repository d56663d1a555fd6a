/*
 * Refreshes the stored weather data of saved forecast locations as a background WorkManager job,
 * then asks each placed weather widget to redraw. doWork picks the unit system from settings and
 * routes either to a one-location sync or to a sync of all locations, depending on an id in the
 * input data. Every location goes through the same steps in order: reverse geocode, one-call
 * forecast, air pollution, timestamp, database insert, then alert storage. The location marked in
 * settings as the device's current one also gets fresh coordinates and name from the location
 * manager and, when synced, has its current temperature written to settings. Widgets are refreshed
 * whether or not the sync succeeded.
 */
package com.belmerix.weather.lib.worker

import analytics.getSettings
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.location.Priority
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.forecast.data.ForecastAlertRepository
import app.forecast.data.ForecastAlertStatusRepository
import app.forecast.data.ForecastLocationRepository
import weather.sync.AlertsDeletedCallback
import timber.log.Timber
import units.Units
import app.weather.api.WeatherApiProvider
import app.weather.api.WeatherRepository
import java.util.Arrays
import kotlin.coroutines.cancellation.CancellationException

/**
 * Hilt supplies the context and worker parameters through assisted injection from WorkManager, and
 * the repositories and location manager from the dependency graph.
 */
@HiltWorker
class ForecastSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val locationManager: LocationManager,
    private val forecastLocationRepo: ForecastLocationRepository,
    val forecastAlertRepo: ForecastAlertRepository,
    val forecastAlertStatusRepo: ForecastAlertStatusRepository,
    private val weatherApis: WeatherRepository,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * KEY_FORECAST_LOCATION_ID is read from the worker's input data; the two PREF keys name
     * settings entries, one read to identify the device's location and one written with its
     * current temperature.
     */
    companion object {
        internal const val KEY_FORECAST_LOCATION_ID = "forecast_location_id"
        internal const val PREF_CURRENT_FORECAST_LOCATION = "current_forecast_location"
        internal const val PREF_CURRENT_FORECAST_TEMPERATURE = "current_forecast_temperature"

    }

    override suspend fun doWork(): Result {
        // Only the stored value "us", which is also the default when the setting is unset, selects
        // imperial units; any other value gives metric.
        val units = if ("us" == applicationContext.getSettings().getString2(
                "pref_weatherUnits",
                "us"
            )
        ) {
            Units.IMPERIAL
        } else {
            Units.METRIC
        }
        // A missing key yields 0, and any id of 0 or below takes the sync-all branch, so a
        // single-location sync needs a positive id.
        val locationId = inputData.getLong(KEY_FORECAST_LOCATION_ID, 0)
        return if (locationId > 0) {
            Timber.d("createWork: sync forecast location, id = [%s]", locationId)
            syncSingle(locationId, units)
        } else {
            Timber.d("createWork: sync all forecast locations")
            syncAll(units)
        }
    }

    /**
     * Succeeds when the list is empty or at least one location synced: with 3 locations and 2
     * failures, 2 < 3 gives success, while 3 failures give failure.
     */
    private suspend fun syncAll(units: Units): Result {
        Timber.d("syncAll: ")
        var success = false
        var throwable: Throwable? = null

        try {
            // get all locations
            val forecastLocations = forecastLocationRepo.getAllLocations()
            // check if any of the saved locations is the location of the current device
            forecastLocations.forEach {
                // The device location is refreshed before any network call so the loop below
                // requests weather for the latest coordinates; a null location keeps the stored
                // values, while an exception here skips the whole loop into the outer catch.
                if (isCurrentForecastLocation(it.id)) {
                    // refresh the device location's name and coordinates
                    locationManager.getLocation()?.let { location ->
                        val address = location.toAddress()
                        val currentForecastLocation = ForecastLocation.createFromAddress(address)
                        it.name = currentForecastLocation.name
                        it.lat = location.latitude
                        it.lon = location.longitude
                    }
                }
            }
            // go through the locations and attempt to sync the weather data for each of them individually
            var failures = 0
            forecastLocations.forEach { forecastLocation ->
                try {
                    forecastLocation.apply {
                        // A null geocode body is stored as it is; only the forecast body is
                        // required.
                        val geocodeResponse = weatherApis.reverseGeocode(lat, lon)
                        val reverseGeocode = geocodeResponse.body()
                        geocode = reverseGeocode

                        val forecastResponse = weatherApis.getOneCallWeather(lat, lon, units)
                        // A null forecast body becomes an exception, so this location counts as
                        // failed and is never inserted without a forecast.
                        val oneCallForecast = forecastResponse.body()
                            ?: throw IllegalStateException("empty forecast response")
                        forecast = oneCallForecast

                        // Air pollution is fetched through an API built from the repository's base
                        // URL and HTTP client rather than through the repository itself.
                        val airPollutionResponse = WeatherApiProvider.getWeatherApi(
                            weatherApis.baseUrl, weatherApis.httpClient
                        ).getAirPollution(lat, lon)
                        airPollution = airPollutionResponse.body()

                        updatedAt = System.currentTimeMillis()
                        // The insert happens only after every field is set, and alerts are saved
                        // after it.
                        forecastLocationRepo.insert(this)

                        saveAlerts(id, oneCallForecast)

                        if (isCurrentForecastLocation(id)) {
                            saveCurrentTemperature(oneCallForecast)
                        }

                        Timber.d("syncAll: forecast location updated, id = [%s]", id)
                    }
                } catch (e: Throwable) {
                    // Rethrowing cancellation lets WorkManager stop the job instead of the loop
                    // counting it as one failed location.
                    if (e is CancellationException) throw e
                    // a failing location is skipped, the others are still synced
                    Timber.e(e, "syncAll: error syncing forecast location, id = [%s]", forecastLocation.id)
                    failures++
                }
            }
            // Failure is reported when every location failed inside the loop, or when loading the
            // list or refreshing the device location fails.
            success = forecastLocations.isEmpty() || failures < forecastLocations.size
        } catch (t: Throwable) {
            // The error is only held here so the widget updates below still run.
            throwable = t
        }

        updateAppWidgets(ShortcutWeatherWidgetProvider::class.java)
        updateAppWidgets(SimpleWeatherWidgetProvider::class.java)
        updateAppWidgets(ExtendedWeatherWidgetProvider::class.java)
        if (success) {
            return Result.success()
        }

        // When every location failed inside the loop there is no held throwable, since each error
        // was already logged there, so a generic one supplies the message.
        throwable = throwable ?: RuntimeException("sync error")
        Timber.e("syncAll: error. %s", throwable.message)
        return Result.failure()
    }

    /**
     * result stays null when an exception is thrown or when a saved location is not found in the
     * database; a null result leads to the error branch at the end, while the current-location
     * branch can also return failure directly.
     */
    private suspend fun syncSingle(locationId: Long, units: Units): Result {
        Timber.d("syncSingle: forecast location id = [%s]", locationId)
        var result: Result? = null
        var throwable: Throwable? = null

        if (isCurrentForecastLocation(locationId)) {
            Timber.d("syncSingle: syncing current location")
            try {
                // Requests a new fix at balanced power accuracy, unlike syncAll, which calls
                // getLocation.
                val location = locationManager.requestCurrentLocation(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY
                )
                // The database is only queried when a device location was obtained.
                val forecastLocation =
                    location?.let { forecastLocationRepo.forecastLocationDao.loadLocation(locationId) }
                // This direct failure skips the error branch at the end, so nothing is logged and
                // no disk task is queued.
                if (location == null || forecastLocation == null) {
                    result = Result.failure()
                } else {
                    // NOTE: update current location's name
                    val address = location.toAddress()
                    val currentForecastLocation = ForecastLocation.createFromAddress(address)
                    forecastLocation.name = currentForecastLocation.name
                    // NOTE: update current location's coordinates
                    forecastLocation.lat = location.latitude
                    forecastLocation.lon = location.longitude
                    // update forecast data
                    // NOTE: update current location's geocodes
                    val geocodeResponse = weatherApis.reverseGeocode(
                        forecastLocation.lat,
                        forecastLocation.lon
                    )
                    val reverseGeocode = geocodeResponse.body()
                    forecastLocation.geocode = reverseGeocode

                    val forecastResponse = weatherApis.getOneCallWeather(
                        forecastLocation.lat,
                        forecastLocation.lon, units
                    )
                    val oneCallForecast = forecastResponse.body()
                        ?: throw IllegalStateException("empty forecast response")
                    forecastLocation.forecast = oneCallForecast

                    val airPollutionResponse = WeatherApiProvider.getWeatherApi(
                        weatherApis.baseUrl, weatherApis.httpClient
                    ).getAirPollution(
                        forecastLocation.lat,
                        forecastLocation.lon
                    )
                    forecastLocation.airPollution = airPollutionResponse.body()

                    forecastLocation.updatedAt = System.currentTimeMillis()
                    forecastLocationRepo.insert(forecastLocation)

                    saveAlerts(locationId, oneCallForecast)

                    // Only the current location writes its temperature to settings; the
                    // saved-location branch below does not.
                    saveCurrentTemperature(oneCallForecast)

                    Timber.d("syncSingle: forecast location updated, id = [%s]", locationId)
                    result = Result.success()
                }
            } catch (t: Throwable) {
                throwable = t
            }
        } else {
            Timber.d("syncSingle: syncing saved location")
            try {
                val forecastLocation =
                    forecastLocationRepo.forecastLocationDao.loadLocation(locationId)

                // A missing row leaves result null, which ends in the error branch rather than a
                // direct failure.
                if (forecastLocation != null) {
                    val geocodeResponse = weatherApis.reverseGeocode(
                        forecastLocation.lat,
                        forecastLocation.lon
                    )
                    val reverseGeocode = geocodeResponse.body()
                    forecastLocation.geocode = reverseGeocode

                    val forecastResponse = weatherApis.getOneCallWeather(
                        forecastLocation.lat,
                        forecastLocation.lon,
                        units
                    )
                    val oneCallForecast = forecastResponse.body()
                        ?: throw IllegalStateException("empty forecast response")
                    forecastLocation.forecast = oneCallForecast

                    val airPollutionResponse = WeatherApiProvider.getWeatherApi(
                        weatherApis.baseUrl, weatherApis.httpClient
                    ).getAirPollution(
                        forecastLocation.lat,
                        forecastLocation.lon
                    )
                    forecastLocation.airPollution = airPollutionResponse.body()

                    forecastLocation.updatedAt = System.currentTimeMillis()
                    forecastLocationRepo.insert(forecastLocation)

                    saveAlerts(locationId, oneCallForecast)

                    Timber.d("syncSingle: forecast location updated, id = [%s]", locationId)
                    result = Result.success()
                }
            } catch (t: Throwable) {
                throwable = t
            }
        }
        updateAppWidgets(ShortcutWeatherWidgetProvider::class.java)
        updateAppWidgets(SimpleWeatherWidgetProvider::class.java)
        updateAppWidgets(ExtendedWeatherWidgetProvider::class.java)
        // The labelled run block executes only when result is null, and it returns
        // Result.failure() after logging and queuing a disk task.
        return result ?: run Result@{
            throwable = throwable ?: RuntimeException("sync error")
            Timber.e(
                com.google.android.gms.internal.measurement.a.y(
                    throwable,
                    StringBuilder("syncSingle: error syncing forecast location, ")
                )
            )
            // The time is taken before the task is queued, so it records when the failure happened
            // rather than when the task runs.
            val currentTimeMillis = System.currentTimeMillis()
            // The task receives the location id, that time and the location repository.
            forecastLocationRepo.appExecutors.diskIO.execute(
                com.facebook.Q_2(
                    locationId,
                    currentTimeMillis,
                    forecastLocationRepo
                )
            )
            Result.failure()
        }
    }

    /**
     * A default of 0 is used when no current location is stored in settings.
     */
    private fun isCurrentForecastLocation(locationId: Long): Boolean {
        val sharedPreferences = applicationContext.getSettings()
        val currentForecastLocationId =
            sharedPreferences.getLong2(PREF_CURRENT_FORECAST_LOCATION, 0)
        return currentForecastLocationId == locationId
    }

    /**
     * Nothing is written when the forecast or its current temperature is null.
     */
    private fun saveCurrentTemperature(oneCallForecast: OneCallForecast?) {
        val temperature = oneCallForecast?.currentData?.temp
        if (temperature != null) {
            val sharedPreferences = applicationContext.getSettings()
            // commit() writes the value synchronously
            sharedPreferences.edit2()
                .putFloat(PREF_CURRENT_FORECAST_TEMPERATURE, temperature.toFloat())
                .commit()
            com.bumptech.glide.d_2.B(applicationContext)
        }
    }

    /**
     * Alerts without a start time, an end time or an event are dropped, as are null entries.
     */
    private fun saveAlerts(locationId: Long, oneCallForecast: OneCallForecast?) {
        val alerts = oneCallForecast?.alertsList?.filterNotNull()?.filter { forecastAlert ->
            forecastAlert.hasStartTime() && forecastAlert.hasEndTime() && forecastAlert.hasEvent()
        }
        // With no alerts left, no disk task is queued, so this call leaves the location's stored
        // alerts untouched.
        if (alerts != null && alerts.isNotEmpty()) {
            val forecastAlerts = alerts.map {
                ForecastAlert.from(locationId, it)
            }

            // The callback receives this worker and the converted alerts, and is passed with the
            // alert repository and location id to a task on that repository's disk executor.
            val callback = AlertsDeletedCallback(this, forecastAlerts)

            forecastAlertRepo.appExecutors.diskIO.execute(
                com.applovin.exoplayer2.m.s_2(forecastAlertRepo, locationId, callback)
            )
        }
    }

    /**
     * Sends nothing for a provider class that has no placed widgets.
     */
    private fun updateAppWidgets(widgetClass: Class<out AppWidgetProvider>) {
        val componentName = ComponentName(applicationContext, widgetClass)
        val appWidgetIds =
            AppWidgetManager.getInstance(applicationContext).getAppWidgetIds(componentName)
        // Both null and empty id arrays are treated as no widgets.
        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            Timber.d(
                "updateAppWidgets: %s, %s",
                widgetClass.simpleName,
                Arrays.toString(appWidgetIds)
            )
            // Sent explicitly to the provider class with its own ids, so only that provider's
            // widgets redraw. Sent from the disk executor, after the location writes queued there,
            // so the widgets read what this sync stored.
            forecastLocationRepo.appExecutors.diskIO.execute {
                applicationContext.sendBroadcast(
                    Intent(applicationContext, widgetClass)
                        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                )
            }
        }
    }
}
