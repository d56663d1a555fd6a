/*
 * Posts at most one notification per run for the newest alert of the user's current forecast
 * location that has no status row yet, then stores a status row so the same alert is not picked
 * again. doWork reads the notify toggle and the current location id from settings, and looks up
 * the location. It then runs a raw Room query through ForecastAlertQueryCallable and skips posting
 * while a notification with id 301 is still active. The notification carries a click intent with
 * the location's coordinates, a dismiss broadcast and a customize action. Every return path
 * reports success, so no path asks WorkManager for a retry.
 */
package com.belmerix.weather.lib.worker

import analytics.getSettings
import analytics.logEvent
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.hilt.work.HiltWorker
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastAlertStatus
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.Locale
import launcher.ActivityLauncher
import weather.sync.NotificationChannels
import app.forecast.data.ForecastAlertQueryCallable
import app.forecast.data.ForecastAlertRepository
import app.forecast.data.ForecastAlertStatusRepository
import app.forecast.data.ForecastLocationRepository
import timber.log.Timber

@HiltWorker
class ForecastAlertWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val forecastLocationRepo: ForecastLocationRepository,
    private val forecastAlertRepo: ForecastAlertRepository,
    private val forecastAlertStatusRepo: ForecastAlertStatusRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Timber.d("doWork: ")
        // The toggle defaults to true, so alerts stay on unless the user has turned them off.
        if (!applicationContext.getSettings().getBoolean2("notify_alerts", true)) {
            Timber.d("doWork: forecast alerts disabled by user")
            return Result.success()
        }
        val currentLocationId = applicationContext.getSettings().getLong2(
            "current_forecast_location",
            0L
        )
        // When no location id is stored, 0 is looked up; if no row matches, the run ends with
        // success and nothing is posted.
        val currentLocation =
            forecastLocationRepo.forecastLocationDao.findLocationById(currentLocationId)
                ?: return Result.success()
        Timber.d("findFirstUnseenKtx: forecastLocationId = [$currentLocationId]")
        // Most recent alert of the location that has no status entry yet
        val forecastAlertDao = forecastAlertRepo.alertDao
        // The 1 passed to acquire matches the single ? placeholder. NOT IN drops alerts that
        // already have a status row, which is the row written after posting below. Ordering by
        // date_start DESC with LIMIT 1 returns only the latest-starting unseen alert, or none.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM forecast_alert WHERE forecast_location_id = ? AND id NOT IN (SELECT forecast_alert_status.alert_id FROM forecast_alert_status) ORDER BY date_start DESC LIMIT 1",
            1
        )
        query.bindLong(1, currentLocationId)
        // The signal lets Room abort the query if the worker's coroutine is cancelled; false means
        // the read runs outside a transaction.
        val cancellationSignal = createCancellationSignal()
        val firstUnseen: ForecastAlert? = CoroutinesRoom.execute(
            forecastAlertDao.database,
            false,
            cancellationSignal,
            ForecastAlertQueryCallable<ForecastAlert?>(forecastAlertDao, query, 1)
        )
        firstUnseen?.let {
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // activeNotifications exists only from API 23; on older versions this check is skipped
            // and notify simply replaces any notification already shown with id 301.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val notifs = notificationManager.activeNotifications
                if (!notifs.isNullOrEmpty()) {
                    for (notification in notifs) {
                        // 301 is the id used by notify below. Returning here skips the status
                        // insert, so the unseen alert is offered again on a later run.
                        if (301 == notification.id) {
                            Timber.d("postNotification: forecast alert notification already exists, skip")
                            Timber.d("createWork: no forecast alert to post")
                            return Result.success()
                        }
                    }
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                notificationManager.createNotificationChannel(NotificationChannels.alertChannel())
            }

            // Matching is case-insensitive via Locale.ROOT: "Hurricane Warning" or "Tropical
            // Cyclone" gives ic_severity_dark, while "Flood Watch" or a null event gives
            // ic_severity_extreme.
            fun severityColor(event: String?): Int {
                return when {
                    event?.lowercase(Locale.ROOT)?.contains("hurricane") == true -> R.drawable.ic_severity_dark
                    event?.lowercase(Locale.ROOT)?.contains("cyclone") == true -> R.drawable.ic_severity_dark
                    else -> R.drawable.ic_severity_extreme
                }
            }

            val bitmap =
                BitmapFactory.decodeResource(applicationContext.resources, applicationContext.applicationInfo.icon)

            val title = it.event
            val desc = it.description
            // FLAG_IMMUTABLE is added only from API 23. FLAG_UPDATE_CURRENT makes an existing
            // PendingIntent with the same request code carry the new extras, so each post
            // refreshes the location and coordinates.
            val flag = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // The location id comes from the alert, while latitude and longitude come from the
            // current location row.
            val clickIntent = Intent(applicationContext, EnticementClickHandler::class.java)
                .setAction("${applicationContext.packageName}.action.ALERT_NOTIF_CLICKED")
                .putExtra("forecast_location_id", it.forecastLocationId)
                .putExtra("latitude", currentLocation.lat)
                .putExtra("longitude", currentLocation.lon)

            // The request codes 301, 302 and 303 keep the content, dismiss and customize
            // PendingIntents apart.
            val deleteIntent = PendingIntent.getBroadcast(
                applicationContext,
                302,
                ActivityLauncher.buildDismissIntent(applicationContext, "alert"),
                flag
            )

            val builder = NotificationCompat.Builder(applicationContext, "Weather alerts")
                .setAutoCancel(true)
                .setSmallIcon(severityColor(title))
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(title)
                .setContentIntent(
                    PendingIntent.getActivity(
                        applicationContext,
                        301,
                        clickIntent,
                        flag
                    )
                )
                .setDeleteIntent(deleteIntent)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .setSummaryText(title)
                        .bigText(desc)
                )
                .addAction(
                    NotificationCompat.Action.Builder(
                        IconCompat.createWithResource(applicationContext, R.drawable.ic_settings),
                        applicationContext.getString(R.string.customize),
                        PendingIntent.getActivity(
                            applicationContext,
                            303,
                            Intent(
                                applicationContext,
                                CustomContentSettingsActivity::class.java
                            ),
                            flag
                        )
                    ).build()
                )
            notificationManager.notify(
                301,
                builder.build()
            )
            // The insert runs on the disk executor and is not awaited, so doWork can return before
            // the row exists.
            forecastAlertStatusRepo.appExecutors.diskIO.execute {
                // Seen until the alert ends (ms), when the purge after a sync removes the row.
                forecastAlertStatusRepo.insert(ForecastAlertStatus.from(it))
            }
            // This event is logged only after notify has been called for an alert.
            applicationContext.logEvent(
                "enticement_posted",
                mapOf("key" to "alert")
            )
        }
        return Result.success()
    }
}
