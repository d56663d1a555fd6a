/*
 * Posts the evening weather reminder notification. The worker gets the device location, fetches
 * current weather through the repository and the daily forecast through an API obtained from
 * WeatherApiProvider with the repository's base URL and HTTP client. It turns both into a
 * NotificationSpec with buildSpec, posts it through buildNotification under id 102 and cancels id
 * 101. buildSpec picks the forecast entry whose previous day is today and falls back to a generic
 * title and text when any temperature is missing.
 */
package com.belmerix.weather.lib.worker

import analytics.getSettings
import analytics.logEvent
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.Time
import androidx.annotation.VisibleForTesting
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import app.weather.api.WeatherApiProvider
import app.weather.api.WeatherRepository
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DailyWeatherForecast
import com.belmerix.weather.api.model.param.Weather
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import formatting.DescriptionFormatter
import launcher.ActivityLauncher
import units.Units
import util.AngleUtils
import weather.sync.NotificationSpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import timber.log.Timber

@HiltWorker
class EnticementEveningWorker @AssistedInject constructor(
        @Assisted appContext: Context
, @Assisted workerParams: WorkerParameters
, private val locationManager: LocationManager
, private val weatherApis: WeatherRepository
) : EnticementWorker(appContext, workerParams) {

    /**
     * "EEEE" yields the full weekday name, such as "Wednesday", in the default locale read when
     * the worker is created.
     */
    private val dayNameFormat = SimpleDateFormat("EEEE", Locale.getDefault())

    override suspend fun doWork(): Result {

        return try {
            val location = locationManager.getLocation()
            if (location == null) {
                // A missing location is the only case that asks for a retry; every other problem
                // below ends in failure.
                return Result.retry()
            }

            // Here only "us" selects imperial, and any other stored value gives metric.
            val units = if ("us" == applicationContext.getSettings().getString2("pref_weatherUnits", "us")) Units.IMPERIAL
                        else Units.METRIC
            val apis = weatherApis
            val weather = apis.getCurrentWeather(location.latitude, location.longitude, units)
                .body()
            val forecast = WeatherApiProvider.getWeatherApi(apis.baseUrl, apis.httpClient)
                                .getDailyForecast(
                                    location.latitude,
                                    location.longitude,
                                    units.value,
                                    Locale.getDefault().language
                                )
                                .body()

            // A null body from either call means no notification is posted.
            if (weather == null || forecast == null) Result.failure()
            else {
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                // The channel is ensured before notify so that it exists when the notification is
                // posted.
                ensureNotificationChannel(notificationManager)
                notificationManager.notify(
                    102
                    , buildNotification(buildSpec(weather, forecast))
                )

                //dismiss the morning prompt, if it is shown:
                notificationManager.cancel(101)

                //log it:
                applicationContext.logEvent("enticement_posted", mapOf("key" to "evening"))

                //done:
                Result.success()
            }
        }
        catch (t: Throwable) {
            // Catches Throwable, so any error, including one raised while building the
            // notification, ends in failure without retry.
            Result.failure()
        }
    }

    /**
     * Builds the title and text of the evening notification from the current weather
     * and tomorrow's entry of the daily forecast.
     */
    @VisibleForTesting
    fun buildSpec(forInfo: CurrentWeather?, forDaily: DailyWeatherForecast?): NotificationSpec {
        var dayName = ""
        var title = ""
        var text = ""
        var city = ""
        // Int.MAX_VALUE and Int.MIN_VALUE mark a missing high or low; if any marker is still in
        // place after parsing, the generic text is chosen.
        var high = Int.MAX_VALUE
        var low = Int.MIN_VALUE
        var forTomorrowHigh = Int.MAX_VALUE
        var forTomorrowLow = Int.MIN_VALUE
        var forTomorrowInfo: Weather? = null
        try {

            city = forInfo?.cityName ?: ""
            high = forInfo?.mainData?.tempMax?.roundToInt() ?: Int.MAX_VALUE
            low = forInfo?.mainData?.tempMin?.roundToInt() ?: Int.MIN_VALUE

            forDaily?.dataList?.forEach { data ->
                if (data == null || data.dateTime == null) return@forEach
                val time = Time()
                // An entry counts as tomorrow's when its time minus one day falls on today's date.
                // For example, an entry at 12:00 on the 6th becomes 12:00 on the 5th, which
                // matches if today is the 5th.
                val yesterday = data.dateTime!!.time.minus(TimeUnit.DAYS.toMillis(1))
                time.set(yesterday)
                val yisYear = time.year
                val yisMonth = time.month
                val yisDay = time.monthDay

                // compare the day before this element's day with today:
                time.set(System.currentTimeMillis())
                val tisYear = time.year
                val tisMonth = time.month
                val tisDay = time.monthDay

                // if so, this element holds tomorrow's forecast
                if (yisYear == tisYear && yisMonth == tisMonth && yisDay == tisDay) {
                    forTomorrowHigh = data.tempData?.tempMax?.roundToInt() ?: Int.MAX_VALUE
                    forTomorrowLow = data.tempData?.tempMin?.roundToInt() ?: Int.MIN_VALUE
                    // A later matching entry overwrites an earlier one. If weatherList is empty,
                    // get(0) throws after the high and low were already set, so forTomorrowInfo
                    // keeps its previous value.
                    forTomorrowInfo = data.weatherList?.get(0)
                }
            }
        }
        catch (ex: Exception) {
            // An exception stops the loop but keeps the values already set, so partial results
            // still reach the check below.
            Timber.e("createWork: error parsing forecast location, %s", ex.message)
        }

        // Today's high and low are checked too, though only tomorrow's values appear in the text.
        // If any is missing, the title becomes "Tomorrow's forecast", with ": " and mainInfo added
        // when an entry matched.
        if (   high == Int.MAX_VALUE || forTomorrowHigh == Int.MAX_VALUE
            || low == Int.MIN_VALUE || forTomorrowLow == Int.MIN_VALUE) {
                title = "Tomorrow's forecast${forTomorrowInfo?.let { ": ${it.mainInfo}" } ?: ""}"

                text = "Be prepared, check the full forecast"
        }
        else {
            // Tomorrow's weekday gives a title such as "Wednesday's forecast • Paris", without the
            // city part when the name is empty.
            val cal = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
            dayName = dayNameFormat.format(cal.time)
            title = if (city.isNotEmpty()) "%s's forecast • %s".format(dayName, city)
            else "%s's forecast".format(dayName)
            // With a high of 21, a low of 12 and a non-empty moreInfo, the text is "21° / 12° • "
            // plus the formatted description and " • See the full forecast"; an empty or null
            // moreInfo drops the middle part.
            text =
                forTomorrowInfo?.moreInfo?.takeIf { it.isNotEmpty() }?.let {
                    "%s° / %s° • %s • See the full forecast".format(forTomorrowHigh, forTomorrowLow, DescriptionFormatter.format(it))
                } ?: "%s° / %s° • See the full forecast".format(forTomorrowHigh, forTomorrowLow)
        }

        return NotificationSpec(title = title, text = text, icon = null)
    }

    @VisibleForTesting
    fun buildNotification(spec: NotificationSpec): Notification {

        val context = applicationContext
        val intent = Intent(context, EnticementClickHandler::class.java)
            .setAction("${context.packageName}.action.EVENING_NOTIF_CLICKED")
        // Tapping opens EnticementClickHandler as an activity. FLAG_CANCEL_CURRENT replaces any
        // earlier pending intent with request code 101, and FLAG_IMMUTABLE is added only from API
        // 23, where the flag exists.
        val contentPendingIntent = PendingIntent.getActivity(
            context, 101, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        )

        // Swiping the notification away sends the broadcast built by
        // ActivityLauncher.buildDismissIntent for "evening".
        val deleteDismissIntent = PendingIntent.getBroadcast(
            context, 102, ActivityLauncher.buildDismissIntent(context, "evening"),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        )

        // The notification is posted on the "Weather reminders" channel. Auto-cancel removes it
        // when tapped, BigTextStyle lets the text expand, and the large icon is spec.icon, which
        // buildSpec sets to null.
        return NotificationCompat.Builder(context, "Weather reminders")
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setShowWhen(false)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setColorized( true )
            .setColor( AngleUtils.getThemeColor(ContextThemeWrapper(context, R.style.AppTheme_Base)) )
            .setSmallIcon(R.drawable.ic_stat_enticement)
            .setLargeIcon(spec.icon)
            .setContentTitle(spec.title)
            .setContentText(spec.text)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(deleteDismissIntent)
            .setStyle( NotificationCompat.BigTextStyle().bigText(spec.text) )
            .build()
    }
}
