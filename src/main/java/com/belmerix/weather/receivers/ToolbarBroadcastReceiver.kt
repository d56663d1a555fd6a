/*
 * Posts an ongoing notification with the current temperature and conditions for the stored
 * forecast location when the receiver gets its start action. onReceive checks the action, then on
 * an IO coroutine asks the DAO in notifier for the location saved under current_forecast_location.
 * showWeatherNotification picks a large icon from the first weather entry's condition and icon
 * codes and a small icon from the stored temperature. It then sets up the channel on newer Android
 * versions and posts under a fixed id. notifier must be assigned before a broadcast arrives, or
 * nothing is posted.
 */
package com.belmerix.weather.receivers

import analytics.getSettings
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.forecast.data.ForecastLocationDao
import app.weather.WeatherUtils
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.api.model.param.Weather
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notifications.ChannelFactory
import receiverbase.ActionRunner
import pellenor.ChannelCompat
import formatting.DescriptionFormatter
import timber.log.Timber
import util.AngleUtils

class ToolbarBroadcastReceiver : ActionRunner() {

    var notifier: ForecastLocationDao? = null

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The action must be the package name plus .intent.action.START_TOOLBAR. Any other action
        // is only logged.
        if (context.packageName + ".intent.action.START_TOOLBAR" == intent.action) {
            // The DAO lookup runs on Dispatchers.IO, off the main thread. A missing location id
            // defaults to 0L, and a null result posts nothing.
            CoroutineScope(Dispatchers.IO).launch {
                // Loads the stored location and posts its current conditions.
                notifier?.findLocationById(context.getSettings().getLong2("current_forecast_location", 0L))?.let { location ->
                    showWeatherNotification(this@ToolbarBroadcastReceiver, context, location)
                }
            }
        } else {
            Timber.d("onReceive: unrecognized action = [" + intent + ".action]")
            return
        }
    }

    companion object {

        /**
         * 0 matches NotificationCompat.BADGE_ICON_NONE and is used below as the badge icon type.
         */
        val NONE = 0
        fun showWeatherNotification(receiver: ToolbarBroadcastReceiver, context: Context, location: ForecastLocation) {
                val onecallforecast: OneCallForecast? = location.forecast
                // Nothing is posted unless the location has a forecast whose current data holds at
                // least one weather entry.
                if (onecallforecast != null) {
                    val obj: DataPoint? = onecallforecast.currentData
                    if (obj != null) {
                        val obj2: List<Weather?>? = obj.weatherList
                        if (obj2 != null && obj2.isNotEmpty()) {
                            val weatherList: List<Weather?> = location.forecast?.currentData!!.weatherList!!
                            // A missing entry or condition gives 0, which matches no range and
                            // reaches the final default icon.
                            val conditionId: Int = weatherList[0]?.conditionId ?: 0
                            // A missing icon code gives an empty string, so every comparison
                            // against a code below takes its not-equal branch.
                            val icon: String = weatherList[0]?.iconCode ?: ""
                            val displayIcon: Int
                            val handler = WeatherUtils.pollutantHandlers
                            // Large icon chosen from the weather condition code and icon code.
                            if (conditionId !in 200..299) {
                                if (conditionId in 300..399) {
                                    displayIcon = 2131231399
                                } else if (conditionId in 500..599) {
                                    displayIcon = if (icon != "13d") {
                                        2131231399
                                    } else {
                                        2131231400
                                    }
                                } else {
                                    displayIcon = if (conditionId !in 600..699) {
                                        if (conditionId !in 700..799) {
                                            if (conditionId != 800) {
                                                if (conditionId != 801) {
                                                    if (conditionId != 802) {
                                                        if (conditionId != 803) {
                                                            if (conditionId != 804) {
                                                                2131231409
                                                            } else {
                                                                2131231388
                                                            }
                                                        } else {
                                                            2131231388
                                                        }
                                                    } else {
                                                        2131231386
                                                    }
                                                } else if (icon != "02d") {
                                                    2131231387
                                                } else {
                                                    2131231391
                                                }
                                            } else if (icon != "01d") {
                                                2131231397
                                            } else {
                                                2131231409
                                            }
                                        } else if (conditionId != 781) {
                                            2131231392
                                        } else {
                                            2131231417
                                        }
                                    } else if (conditionId != 611) {
                                        2131231401
                                    } else {
                                        2131231402
                                    }
                                }
                            } else {
                                displayIcon = 2131231404
                            }
                            val settingsHandler = context.getSettings()
                            // The temperature comes from preferences, not from the forecast. If it
                            // is unset, Float.MIN_VALUE rounds to 0 and gives a title like "0° in"
                            // plus the name. Another example: 21.6 gives "22° in" plus the name.
                            val floatValue = settingsHandler.getPrefs().getFloat("current_forecast_temperature", Float.MIN_VALUE)
                            val displayName = floatValue.roundToInt().toString() + "° in " + location.name
                            // The detailed description is preferred, with the main one as
                            // fallback, before formatting.
                            var currentWeather = weatherList[0]?.moreInfo ?: weatherList[0]?.mainInfo
                            currentWeather = DescriptionFormatter.format(currentWeather)
                            val notificationManager = NotificationManagerCompat.from(context)
                            // Notification channels exist only from Android O, so older versions
                            // post without creating one.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                androidx.core.app.c_2.r()
                                val notificationChannel: NotificationChannel =
                                    ChannelFactory.createChannel(context.getString(2131886390))
                                ChannelFactory.configureChannel(notificationChannel)
                                com.google.android.gms.common.wrappers.a.C(notificationChannel)
                                ChannelFactory.applyDefaults(notificationChannel)
                                // This extra channel setup applies only from Android Q.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    ChannelCompat.configureForQ(notificationChannel)
                                }

                                notificationManager.createNotificationChannel(notificationChannel)
                            }
                            val bigIcon = com.bumptech.glide.c_2.d(ContextCompat.getDrawable(context, displayIcon))
                            // Small icon shows the rounded temperature, with an "n" prefix below zero.
                            val sb1 = if (floatValue < 0.0f) {
                                "ic_stat_temp_n"
                            } else {
                                "ic_stat_temp_"
                            }

                            // The small icon is resolved by name at runtime. For example, -3.6
                            // gives ic_stat_temp_n4, 3.6 gives ic_stat_temp_4, and -0.3 gives
                            // ic_stat_temp_n0. getIdentifier returns 0 when no drawable has that
                            // name.
                            val resId = context.resources.getIdentifier(
                                sb1 + Math.abs(floatValue).roundToInt(),
                                "drawable",
                                context.packageName
                            )
                            val intent2 = Intent(context, CustomContentActivity::class.java)
                            var mFlags = PendingIntent.FLAG_UPDATE_CURRENT
                            // FLAG_IMMUTABLE exists from Android M, and Android S and later
                            // require a mutability flag on every PendingIntent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mFlags = mFlags or PendingIntent.FLAG_IMMUTABLE
                            }
                            // A fixed request code with FLAG_UPDATE_CURRENT reuses one
                            // PendingIntent across posts rather than creating a new one each time.
                            val pendingIntent = PendingIntent.getActivity(context, 100, intent2, mFlags)
                            // Ongoing and not auto-cancelled, so tapping it opens
                            // CustomContentActivity and leaves the notification shown. It posts to
                            // the current_conditions channel id.
                            val notification = NotificationCompat.Builder(context, "current_conditions")
                                .setOngoing(true)
                                .setShowWhen(false)
                                .setAutoCancel(false)
                                .setColorized(true)
                                .setColor(AngleUtils.getThemeColor(ContextThemeWrapper(context, 2131952254)))
                                .setBadgeIconType(NONE)
                                .setLargeIcon(bigIcon)
                                .setSmallIcon(resId)
                                .setContentTitle(
                                    displayName
                                )
                                .setContentText(currentWeather)
                                .setContentIntent(pendingIntent)
                                .build()
                            // The fixed id 7319 makes each call replace the previous notification
                            // instead of adding another.
                            notificationManager.notify(7319, notification)
                        }
                    }
            }
        }
    }


}
