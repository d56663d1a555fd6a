/*
 * Reschedules the app's recurring background work when the device boots or the launcher initialize
 * action arrives. onReceive runs four schedulers in turn: a forecast sync, a daily wake-up alarm
 * for ForecastPushReceiver, enticement notifications, and a periodic WorkManager job for the
 * current location's forecast. AlarmManager alarms do not survive a reboot, so the daily push
 * alarm is set again here.
 */
package com.belmerix.weather.lib.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.d_2
import com.google.android.gms.common.util.PlatformVersion
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import app.weather.EnticementAlarmScheduler
import weather.sync.ForecastWorkScheduler
import timber.log.Timber

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Timber.d("onReceive: action = [$action]")
        // Any other action schedules nothing.
        when (action) {
            "com.belmerix.launcher3.action.ACTION_INITIALIZE",
            Intent.ACTION_BOOT_COMPLETED -> {
                //forecastpullschedular
                ForecastWorkScheduler.scheduleSync(context, false)

                //forecastpushxchedular
                scheduleForecastPush(context)

                //enticementalarmschedular
                EnticementAlarmScheduler.rescheduleNotifications(context)

                //currentlocationforecastsyncworker
                scheduleCurrentLocationSync(context)

            }
        }
    }

    /**
     * Enqueues CurrentLocationForecastSyncWorker as unique periodic work; with KEEP, later boots
     * leave an already enqueued job and its timing alone instead of restarting it.
     */
    private fun scheduleCurrentLocationSync(context: Context) {
        val resources = context.resources
        // The interval is in minutes and serves as both the period and the initial delay, so the
        // first run comes one full interval after scheduling.
        val interval = resources.getInteger(R.integer.current_location_sync_interval)

        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .setRequiresCharging(false)

        // setRequiresDeviceIdle exists only from API 23, hence the version check.
        if (PlatformVersion.isAtLeastM())
            constraints.setRequiresDeviceIdle(false)

        // Runs need a network connection, and a failed run is retried with linear backoff starting
        // at 5 minutes.
        WorkManager.getInstance(context.applicationContext)
                .enqueueUniquePeriodicWork(
                        "current_location_sync",
                        ExistingPeriodicWorkPolicy.KEEP,
                        PeriodicWorkRequest.Builder(
                                CurrentLocationForecastSyncWorker::class.java,
                                interval.toLong(),
                                TimeUnit.MINUTES
                        )
                                .setBackoffCriteria(
                                        BackoffPolicy.LINEAR,
                                        5L,
                                        TimeUnit.MINUTES
                                )
                                .setInitialDelay(interval.toLong(), TimeUnit.MINUTES)
                                .setConstraints(constraints.build())
                                .build()
                )
        d_2.B(context)
    }

    /**
     * Registers an inexact daily alarm near 4:30 in the morning that broadcasts FORECAST_PUSH to
     * ForecastPushReceiver.
     */
    private fun scheduleForecastPush(context: Context) {
        Timber.d("scheduleForecastPush: ")

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val now = Calendar.getInstance()
        val doy = now.get(Calendar.DAY_OF_YEAR)
        val random = Random()
        // n is 0 to 9 on even days of the year and 0 to -9 on odd ones; for example, day 120 with
        // nextInt 7 gives 4:37 and day 121 gives 4:23.
        val n = random.nextInt(10) * (if (doy % 2 == 0) 1 else -1)
        val forecastPushAlarmHour = 4 // 4 AM
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, forecastPushAlarmHour)
        calendar.set(Calendar.MINUTE, 30 + n) // minutes random between 21 and 39

        // If that time has already passed today, the first trigger moves to tomorrow; at 10:00 a
        // 4:37 target becomes 4:37 the next day.
        if (calendar.before(now)) {
            calendar.add(Calendar.DATE, 1)
        }

        Timber.d("scheduleForecastPush: alarm time = [" + calendar.time + "]")

        try {
            val pushIntent = Intent(context, ForecastPushReceiver::class.java)
                    .setAction(context.packageName + ".action.FORECAST_PUSH")

            val requestCode = 2001
            // FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT
            // alone.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
            val alarmIntent = PendingIntent.getBroadcast(context, requestCode, pushIntent, flags)

            // Clears any alarm registered with an equal PendingIntent (request code 2001, same
            // action) before setting the new one.
            alarmManager.cancel(alarmIntent)

            // RTC_WAKEUP wakes the device at the trigger, and inexact repeating lets the system
            // shift each daily delivery.
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    alarmIntent)

            Timber.d("scheduleForecastPush: alarm scheduled successfully")
        } catch (e: Exception) {
        }
    }
}
