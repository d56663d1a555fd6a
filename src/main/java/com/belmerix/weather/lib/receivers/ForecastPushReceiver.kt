/*
 * Decides, each time the FORECAST_PUSH alarm fires, whether to show ForecastPushActivity. The push
 * is gated by the forecast_push setting, by whether it was already shown today, and by an hour
 * window of 4:00 to 10:59. When the screen is locked, the activity opens and the time is stored.
 * When it is unlocked, a one-shot alarm retries in 30 minutes. Both the cancel and the retry use
 * getForecastPushIntent, so they refer to the same PendingIntent.
 */
package com.belmerix.weather.lib.receivers

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import com.belmerix.weather.lib.activity.ForecastPushActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import analytics.getSettings
import timber.log.Timber

class ForecastPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Timber.d("onReceive: action = [$action]")
        if (action?.endsWith(".action.FORECAST_PUSH") == true) {
            if (context.getSettings().getBoolean2("forecast_push", true)) {
                val lastForecastPushTime = context.getSettings().getLong2("last_forecast_push_millis", 0L)
                // The default of 0 is never today, so a push that has never been shown counts as
                // not shown.
                val hasShownForecastPushToday = DateUtils.isToday(lastForecastPushTime)
                Timber.d("hasShownForecastPushToday: $hasShownForecastPushToday")
                if (!hasShownForecastPushToday) {
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // Drops any pending 30-minute retry before deciding again, so retries do not
                    // pile up.
                    alarmManager.cancel(getForecastPushIntent(context))
                    if (isOptimalTimeFrame()) {
                        // if phone is locked, launch and display activity
                        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        val isKeyguardLocked = keyguardManager.isKeyguardLocked
                        Timber.d("isKeyguardLocked: $isKeyguardLocked")
                        if (isKeyguardLocked) {
                            // A receiver's context needs FLAG_ACTIVITY_NEW_TASK to start an
                            // activity.
                            context.startActivity(Intent(context, ForecastPushActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
                            context.getSettings().putLong2("last_forecast_push_millis", System.currentTimeMillis())
                            Timber.d("onReceive: forecast push activity started")
                            return
                        }
                    }
                    // Reached when the screen is unlocked inside the window. At 9:45 the retry is
                    // set for 10:15, while at 10:50 it lands at 11:20, outside the window, and is
                    // not set again.
                    if (isOptimalTimeFrame()) {
                        // else, postpone the activity for later
                        val nextFireTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30)
                        alarmManager.set(AlarmManager.RTC_WAKEUP,
                                nextFireTime,
                                getForecastPushIntent(context))
                        Timber.d("onReceive: successfully postponed forecast push")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Hours 4 through 10 are inclusive in the device's default time zone, so 10:59 qualifies
         * and 11:00 does not.
         */
        fun isOptimalTimeFrame(): Boolean {
            val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val isOptimalTimeFrame = hourOfDay in 4..10
            Timber.d("isOptimalTimeFrame: $isOptimalTimeFrame")
            return isOptimalTimeFrame
        }

        /**
         * Builds the retry PendingIntent with request code 2002; FLAG_UPDATE_CURRENT gives a
         * matching PendingIntent on every call, which lets cancel remove an alarm set earlier.
         */
        fun getForecastPushIntent(context: Context): PendingIntent {
            return PendingIntent.getBroadcast(context,
                    2002,
                    Intent(context, ForecastPushReceiver::class.java)
                            .setAction(context.packageName + ".action.FORECAST_PUSH"),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}
