/*
 * Posts a morning rain reminder. It gets the device location, fetches the hourly forecast and
 * notifies with a message and icon chosen from the precipitation chance. Control runs from doWork
 * to findSpecFromForecast, then createSpecForChance, then buildNotification. The notification
 * channel is set up before the notification is posted. A missing location or any thrown error
 * leads to a retry, while an empty response body ends the work as a failure.
 */
package com.belmerix.weather.lib.worker

import util.AngleUtils
import analytics.getSettings
import analytics.logEvent
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import app.weather.api.WeatherApiProvider
import app.weather.api.WeatherRepository
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.model.param.WeatherData
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import launcher.ActivityLauncher
import units.Units
import weather.sync.NotificationSpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

@HiltWorker
class EnticementMorningWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherRepository

    ) : EnticementWorker(appContext, workerParams) {

    /**
     * Gives the hour label shown in titles, in the device locale; for example 07:30 becomes "7 AM"
     * in English.
     */
    private val hourFormat = SimpleDateFormat("h a", Locale.getDefault())

    /**
     * The channel id must match the one set up by ensureNotificationChannel. Request codes 101 and
     * 102 keep the click and dismiss PendingIntents apart, and FLAG_CANCEL_CURRENT replaces any
     * earlier intent with the same code. FLAG_IMMUTABLE is added only on API 23 and above. The
     * same text serves as both the collapsed text and the expanded BigTextStyle text.
     */
    fun buildNotification(spec: NotificationSpec): Notification {
        val text = spec.text
        return NotificationCompat.Builder(applicationContext, "Weather reminders")
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setShowWhen(false)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setColorized(true)
            .setColor(AngleUtils.getThemeColor(ContextThemeWrapper(applicationContext, R.style.LightTheme)))
            .setSmallIcon(R.drawable.ic_status_notification)
            .setLargeIcon(spec.icon)
            .setContentTitle(spec.title)
            .setContentText(text)
            .setContentIntent(PendingIntent.getActivity(applicationContext, 101,
                Intent(applicationContext, EnticementClickHandler::class.java)
                    .setAction("${applicationContext.packageName}.action.MORNING_NOTIF_CLICKED"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT))
            .setDeleteIntent(PendingIntent.getBroadcast(
                applicationContext,
                102,
                ActivityLauncher.buildDismissIntent(applicationContext, "morning"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT))
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .build()
    }

    /**
     * A chance of 0.5 or more gives the rain variant and any chance above 0 gives the
     * chance-of-rain variant; both put time in the title. Zero or negative gives the sunny
     * variant, whose title ignores time; for example, 0.3 selects chance-of-rain.
     */
    fun createSpecForChance(chance: Double, time: String): NotificationSpec {
        return when {
            chance >= 0.5 -> NotificationSpec(
                applicationContext.getString(R.string.wxyz_morning_rain_title, time),
                applicationContext.getString(R.string.wxyz_morning_rain_text),
                BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_morning_rain_notification))
            chance > 0.0 -> NotificationSpec(
                applicationContext.getString(R.string.wxyz_morning_chance_of_rain_title, time),
                applicationContext.getString(R.string.wxyz_morning_chance_of_rain_text),
                BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_morning_chance_of_rain_notification))
            else -> NotificationSpec(
                applicationContext.getString(R.string.wxyz_morning_no_rain_title),
                applicationContext.getString(R.string.wxyz_morning_no_rain_text),
                BitmapFactory.decodeResource(applicationContext.resources, R.drawable.ic_morning_sun_notification)
            )
        }
    }

    fun findSpecFromForecast(forecast: List<WeatherData?>?): NotificationSpec {
        // Takes the first entry in list order that is later than now, still today and has a
        // non-negative probability. A null list counts as empty.
        val future = forecast.orEmpty().filterNotNull().firstOrNull { it.dateTime?.after(Date()) == true && DateUtils.isToday(it.dateTime!!.time) && it.precipitationProbability != null && it.precipitationProbability!! >= 0.0 }

        return when {
            // With no match it falls back to 0.0, which selects the no-rain spec, so the formatted
            // current hour goes unused.
            future != null -> createSpecForChance(future.precipitationProbability!!, hourFormat.format(future.dateTime!!))
            else -> createSpecForChance(0.0, hourFormat.format(Date()))
        }
    }

    override suspend fun doWork(): Result = try {
        val location = locationManager.getLocation()
        // Without a location the work is retried later rather than posting a notification.
        if (location == null) {
            Result.retry()
        } else {
            // Any stored value other than "us" gives metric units, and a missing setting defaults
            // to imperial.
            val units = if ("us" == applicationContext.getSettings().getString2("pref_weatherUnits", "us")) Units.IMPERIAL else Units.METRIC
            val api = WeatherApiProvider.getWeatherApi(weatherApis.baseUrl, weatherApis.httpClient)
            val response = api.getHourlyForecast(location.latitude, location.longitude, units.value, Locale.getDefault().language)
            val forecast = response.body()
            if (forecast != null) {
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                ensureNotificationChannel(notificationManager)
                notificationManager.notify(101, buildNotification(findSpecFromForecast(forecast.dataList)))
                // Removes any notification posted under id 102 once the id 101 notification is up.
                notificationManager.cancel(102)
                applicationContext.logEvent("enticement_posted", mapOf("key" to "morning"))
                Result.success()
            } else {
                // A null body is final and is not retried, unlike the exception path.
                Result.failure()
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops; any other error is logged and retried.
        if (e is CancellationException) throw e
        Log.w("EnticementMorningWorker", "Morning forecast fetch failed", e)
        Result.retry()
    }

}
