/*
 * Background work that turns a push payload into a shown notification. schedule copies the
 * message's data map into WorkManager input data under a unique work name. doWork then rebuilds
 * the map, parses it with MobileWebPushMessage.from, creates the channel where needed, posts the
 * notification and logs a display event.
 */
package com.belmerix.spoco.push

import analytics.logEvent
import analytics.logException
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.messaging.RemoteMessage
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import errors.ExceptionDetails

@Keep
@HiltWorker
class MobileWebPushWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(
    appContext,
    workerParams
) {
    companion object {
        /** Enqueues the worker that shows the notification for the given push message. */
        fun schedule(context: Context, id: String, remoteMessage: RemoteMessage) {
            val request = OneTimeWorkRequestBuilder<MobileWebPushWorker>()
                .setInputData(workDataOf(*remoteMessage.data.toList().toTypedArray()))
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(id, ExistingWorkPolicy.KEEP, request)
        }
    }

    /**
     * Returns success only when parsing yields a message and every step completes; a null parse or
     * any exception ends in Result.failure, which WorkManager does not retry.
     */
    override suspend fun doWork(): Result = runCatching {
        MobileWebPushMessage.from(inputData.keyValueMap.mapValues { it.value.toString() })?.run {
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            // Notification channels exist only from API 26, so older versions skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(applicationContext, notificationManager)
            }
            // Posting with the same notificationId replaces an earlier notification that has that
            // id.
            notificationManager.notify(notificationId, getNotification(applicationContext))
            applicationContext.logEvent("mw_push_notification_display", mapOf(
                "id" to articleId.toString(),
                "url" to articleUrl.substringAfterLast('/')
            ))
            Result.success()
        }
    }.onFailure {
        applicationContext.logException("caught_exception", ExceptionDetails("push worker error", it))
    }.getOrNull() ?: Result.failure()
}
