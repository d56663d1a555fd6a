/*
 * Checks whether the current forecast location is about to change from a condition in one code
 * range to precipitation and, if so, posts a notification. doWork rate-limits by the stored time
 * of the last post and a server-provided interval in hours. On API 26+ it builds and registers the
 * precipitation channel. It then loads the location and fetches the hourly forecast in the
 * preferred units and device language, and compares the first two entries.
 * showPrecipitationNotification builds and posts the notification with the fixed id 401. A missing
 * location or incomplete forecast data returns retry, and any thrown error returns failure. The
 * last-post time is written only after a post.
 */
package com.belmerix.weather.lib.worker

import analytics.getSettings
import analytics.logEvent
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.belmerix.weather.api.model.HourlyWeatherForecast
import com.belmerix.weather.api.model.param.WeatherData
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.config.WeatherServerValues
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import pellenor.ChannelSettingsHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.Locale
import java.util.concurrent.TimeUnit
import launcher.ActivityLauncher
import weather.sync.NotificationChannels
import app.forecast.data.ForecastLocationRepository
import formatting.DescriptionFormatter
import timber.log.Timber
import units.Units
import util.AngleUtils
import app.weather.WeatherUtils
import app.weather.api.WeatherApiProvider
import app.weather.api.WeatherRepository

@HiltWorker
class ForecastChangeWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val forecastLocationRepo: ForecastLocationRepository,
    private val weatherApis: WeatherRepository
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Called only from doWork once the precipitation conditions hold. conditionId and iconCode
     * pick the large icon, and description becomes both the short text and the expanded text.
     */
    private fun showPrecipitationNotification(
        conditionId: Int,
        forecastLocationId: Long,
        iconCode: String?,
        description: String
    ) {
        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // setOnlyAlertOnce means re-posting id 401 while it is still shown updates it without
        // sounding again.
        var builder = NotificationCompat.Builder(applicationContext, "Precipitation alerts")
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setShowWhen(true)
            .setAutoCancel(true)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setColorized(true)
            .setColor(
                AngleUtils.getThemeColor(
                    ContextThemeWrapper(
                        applicationContext,
                        R.style.Theme_Weatherfree
                    )
                )
            )
            .setSmallIcon(R.drawable.ic_severity_unknown)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    WeatherUtils.getWeatherIconRes(
                        conditionId,
                        iconCode
                    )
                )
            )
            .setContentTitle("Precipitation alert")
            .setContentText(description)
            .setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    401,
                    Intent(applicationContext, EnticementClickHandler::class.java)
                        .setAction("${applicationContext.packageName}.action.PRECIP_NOTIF_CLICKED")
                        .putExtra(
                            "forecast_location_id",
                            forecastLocationId
                        ),
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            )
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    applicationContext,
                    402,
                    ActivityLauncher.buildDismissIntent(applicationContext, "precipitation"),
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            )
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(description)
            )

        // A fixed id means each new precipitation post replaces the previous one instead of
        // stacking.
        notificationManager.notify(401, builder.build())
    }

    override suspend fun doWork(): Result {
        try {
            // Skip when a precipitation notification was posted within the minimum interval
            val notificationMinimumInterval =
                WeatherServerValues.getNotificationMinimumInterval(applicationContext)
            val lastNotificationTime =
                applicationContext.getSettings().getLong2("last_notif_precip_time", 0L)
            // With an interval of 3 hours the limit is 10,800,000 ms; a post 2 hours ago
            // (7,200,000 ms) skips this run. The default of 0 lets the first run pass.
            if (System.currentTimeMillis() - lastNotificationTime <
                TimeUnit.HOURS.toMillis(notificationMinimumInterval)
            ) {
                return Result.success()
            }

            // The channel is configured step by step before it is created, with the Q-only
            // settings applied only on API 29+. Creation must happen before notify targets the
            // channel on API 26+.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                val channel: NotificationChannel = NotificationChannels.precipitationChannel()
                NotificationChannels.applyDefaults(channel)
                NotificationChannels.applyAlertOptions(channel)
                com.google.android.gms.common.wrappers.a.C(channel)
                NotificationChannels.applyDisplayOptions(channel)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ChannelSettingsHelper.applyApi29Settings(channel)
                }
                notificationManager.createNotificationChannel(channel)
            }

            val forecastLocationId = applicationContext.getSettings().getLong2(
                "current_forecast_location",
                0L
            )
            // Unlike the alert worker, a missing location asks for a retry here. Id 0 is used when
            // none is stored.
            val forecastLocation =
                forecastLocationRepo.forecastLocationDao.loadLocation(forecastLocationId)
                    ?: run {
                        Timber.e("doWork: invalid forecast location")
                        return Result.retry()
                    }

            val settings = applicationContext.getSettings()
            // The preference defaults to "us", which selects imperial; any other stored value
            // selects metric.
            val units =
                if ("us" == settings.getString2(
                        "pref_weatherUnits",
                        "us"
                    )
                ) {
                    Units.IMPERIAL
                } else {
                    Units.METRIC
                }

            val weatherApi = WeatherApiProvider.getWeatherApi(
                weatherApis.baseUrl,
                weatherApis.httpClient
            )
            // units.value and the device language code shape the returned values and the
            // description text.
            val forecastResponse = weatherApi.getHourlyForecast(
                forecastLocation.lat,
                forecastLocation.lon,
                units.value,
                Locale.getDefault().language
            )
            val forecast: HourlyWeatherForecast? = forecastResponse.body()
            if (forecast == null) {
                Timber.e("doWork: invalid forecast response")
                return Result.retry()
            }

            val forecastWeatherList: List<WeatherData?> =
                forecast.dataList ?: return Result.retry()

            // At least two entries are needed: index 0 is treated as the present hour and index 1
            // as the next forecast hour.
            if (forecastWeatherList.size < 2) {
                return Result.retry()
            }

            val present = forecastWeatherList[0]
            val presentWeather = present?.weatherList?.firstOrNull() ?: return Result.retry()

            val forecastWeather = forecastWeatherList[1]
            val forecastWeatherInfo = forecastWeather?.weatherList?.firstOrNull() ?: return Result.retry()

            // A missing condition id becomes 0, which lies outside both ranges checked below, so
            // nothing is posted.
            val conditionId = presentWeather.conditionId ?: 0
            val forecastConditionId = forecastWeatherInfo.conditionId ?: 0
            val description = forecastWeatherInfo.moreInfo
            val chanceOfPrecip = forecastWeather.precipitationProbability

            // Worked example: present 800, next 500, chance 0.8 and description "light rain" posts
            // a notification. The same data with a chance of 0.7, or a present code of 500, posts
            // nothing.
            if (conditionId in 800..899 &&
                forecastConditionId in 200..699 &&
                !description.isNullOrEmpty() &&
                chanceOfPrecip != null &&
                chanceOfPrecip >= .75
            ) {
                // The forecast description is inserted into a string resource, then capitalized
                // before it is shown.
                showPrecipitationNotification(
                    forecastConditionId,
                    forecastLocation.id,
                    forecastWeatherInfo.iconCode,
                    DescriptionFormatter.capitalize(
                        applicationContext.getString(2131886746, description)
                    )
                )
                // The timestamp is updated only here, so the interval at the top counts from the
                // last actual post. Runs that post nothing leave it as it was.
                settings.putLong2(
                    "last_notif_precip_time",
                    System.currentTimeMillis()
                )
                applicationContext.logEvent(
                    "enticement_posted",
                    mapOf("key" to "precipitation")
                )
            }
            // Success is also returned when the conditions are not met, so WorkManager does not
            // rerun the check early.
            return Result.success()
        } catch (e: Throwable) {
            Timber.e("getForecastData: error. ${e.message}")
            return Result.failure()
        }
    }
}
