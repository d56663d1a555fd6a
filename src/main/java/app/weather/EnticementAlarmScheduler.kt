/*
 * Computes slightly jittered morning and evening trigger times and turns them, together with an
 * hourly forecast check, into unique periodic WorkManager jobs. rescheduleNotifications first
 * cancels any AlarmManager broadcasts registered under the morning and evening actions, then reads
 * three boolean settings. For each setting that is enabled it enqueues the named job with REPLACE,
 * and for each that is disabled it cancels that job by name. The time helpers only set the initial
 * delay; after that first slot, the one-day period keeps the jobs running. Settings are read only
 * when rescheduleNotifications runs, so it must be called again for a changed setting to take
 * effect.
 */
package app.weather

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import analytics.settings
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.belmerix.weather.lib.receivers.AlarmReceiver
import com.belmerix.weather.lib.worker.EnticementEveningWorker
import com.belmerix.weather.lib.worker.EnticementMorningWorker
import com.belmerix.weather.lib.worker.ForecastChangeWorker
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Schedules the morning, evening and precipitation notification workers.
 */
object EnticementAlarmScheduler {

    /**
     * Returns the next evening slot near 19:15 in the device's default time zone. Only the hour
     * and minute are set, so seconds and milliseconds keep their current clock values. If that
     * moment has already passed today, the same slot moves to tomorrow.
     */
    fun nextEveningTime(): Calendar {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 19)
        var min =
            Random().nextInt(5)
        // nextInt(5) yields 0..4. Negating it on odd days of the month and then adding 15 gives
        // minute 11..15 on odd days and 15..19 on even days. For example, on the 7th a draw of 3
        // becomes -3, then 12, giving 19:12.
        if (cal[Calendar.DAY_OF_MONTH] % 2 != 0) min = -min // randomness
        min += 15
        cal.set(Calendar.MINUTE, min)
        // The slot is compared against a fresh current time. If it has passed, one day is added,
        // but the minute chosen from today's parity is kept, so at 20:00 a 19:17 slot becomes
        // 19:17 tomorrow.
        if (cal.before(Calendar.getInstance())) {
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return cal
    }

    /**
     * Uses the same jitter and rollover rules as nextEveningTime, anchored at hour 8, so results
     * fall between 08:11 and 08:19.
     */
    fun nextMorningTime(): Calendar {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 8)
        var min =
            Random().nextInt(5)
        if (cal[Calendar.DAY_OF_MONTH] % 2 != 0) min = -min // randomness
        min += 15
        cal.set(Calendar.MINUTE, min)
        if (cal.before(Calendar.getInstance())) {
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return cal
    }

    /**
     * Every enqueue uses REPLACE and every disabled branch cancels by unique name, so repeated
     * calls leave at most one job under each of the three names.
     */
    fun rescheduleNotifications(context: Context) {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Each getBroadcast call rebuilds a PendingIntent for AlarmReceiver with the
        // NOTIFY_MORNING action and request code 201 (202 for NOTIFY_EVENING) and hands it to
        // cancel, which clears alarms registered under that intent. FLAG_IMMUTABLE is combined in
        // only from API 23, the level that introduced it.
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                201,
                Intent(
                    context,
                    AlarmReceiver::class.java
                ).setAction("com.belmerix.launcher3.action.NOTIFY_MORNING"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
            )
        )
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                202,
                Intent(
                    context,
                    AlarmReceiver::class.java
                ).setAction("com.belmerix.launcher3.action.NOTIFY_EVENING"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
            )
        )
        // This second pass repeats both cancels with FLAG_UPDATE_CURRENT in place of
        // FLAG_CANCEL_CURRENT; the actions and request codes are the same as above.
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                201,
                Intent(
                    context,
                    AlarmReceiver::class.java
                ).setAction("com.belmerix.launcher3.action.NOTIFY_MORNING"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                202,
                Intent(
                    context,
                    AlarmReceiver::class.java
                ).setAction("com.belmerix.launcher3.action.NOTIFY_EVENING"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // A missing notify_morning setting counts as enabled because the default is true.
        if (context.settings.getBoolean2("notify_morning", true)) {
            // This is the delay until the next morning slot. For example, at 09:00 with a slot at
            // 08:13 the slot rolls to tomorrow, giving about 23 h 13 min.
            val initialMs: Long = nextMorningTime().timeInMillis - System.currentTimeMillis()

            // schedule a daily repeating request
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "EnticementMorningWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(
                    EnticementMorningWorker::class.java,
                    1L,
                    TimeUnit.DAYS
                )
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        5L,
                        TimeUnit.MINUTES
                    )
                    .setInitialDelay(initialMs, TimeUnit.MILLISECONDS)
                    .setConstraints(
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // setRequiresDeviceIdle exists only from API 23, so below that level
                            // this builder omits it. Otherwise both branches are the same: they
                            // require a connected network and leave the battery, storage and
                            // charging requirements off.
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .build()
                        } else {
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .setRequiresDeviceIdle(false)
                                .build()
                        }
                    ).build()
            )
            Timber.d("scheduleMorningAlarm: " + nextMorningTime().time)
        } else {
            // Cancelling by unique name stops the morning job, and does nothing if no such job was
            // ever enqueued.
            WorkManager.getInstance(context).cancelUniqueWork("EnticementMorningWorker")
            Timber.d("scheduleMorningAlarm: cancelled")
        }

        // The evening branch mirrors the morning one, with the same default, linear 5-minute
        // backoff, constraints and REPLACE policy. It differs only in the job name, the worker
        // class and the use of nextEveningTime for the delay.
        if (context.settings.getBoolean2("notify_evening", true)) {
            // For example, at 18:00 with a 19:16 slot the delay is 76 minutes, and WorkManager
            // then spaces later runs one day apart.
            val initialMs: Long = nextEveningTime().timeInMillis - System.currentTimeMillis()

            // schedule a daily repeating request
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "EnticementEveningWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(
                    EnticementEveningWorker::class.java,
                    1L,
                    TimeUnit.DAYS
                )
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        5L,
                        TimeUnit.MINUTES
                    )
                    .setInitialDelay(initialMs, TimeUnit.MILLISECONDS)
                    .setConstraints(
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .build()
                        } else {
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .setRequiresDeviceIdle(false)
                                .build()
                        }
                    ).build()
            )
            Timber.d("scheduleEveningAlarm: " + nextEveningTime().time)
        } else {
            // This cancels only the evening job; the morning and forecast jobs follow their own
            // settings.
            WorkManager.getInstance(context).cancelUniqueWork("EnticementEveningWorker")
            Timber.d("scheduleEveningAlarm: cancelled")
        }

        // With a one-hour period and a five-minute flex, each run falls in the last five minutes
        // of its hour, and no initial delay is set. Retries use exponential backoff that starts at
        // 5 minutes and doubles on each attempt.
        if (context.settings.getBoolean2("notify_precipitation", true)) {
            // Set interval to every hour with a 5 minute flex
            val periodicWorkRequest =
                PeriodicWorkRequest.Builder(
                    ForecastChangeWorker::class.java,
                    1L,
                    TimeUnit.HOURS, 5L, TimeUnit.MINUTES
                )
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        5L,
                        TimeUnit.MINUTES
                    )
                    .setConstraints(
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // Battery-not-low is required only for this hourly job; the two daily
                            // jobs leave it false.
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(true)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .build()
                        } else {
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(true)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .setRequiresDeviceIdle(false)
                                .build()
                        }
                    )
                    .build()

            // Schedule the work
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "ForecastChangeWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                periodicWorkRequest
            )
            Timber.d("NotificationScheduler: schedulePrecipitationAlarm")
        } else {
            WorkManager.getInstance(context).cancelUniqueWork("ForecastChangeWorker")
            Timber.d("schedulePrecipitationAlarm: cancelled")
        }
    }


}
