/*
 * Handles top-stories topic push messages for this package. onMessageReceived accepts messages
 * only from the v2 topic or its test variant, parses the data payload, logs a receive event and
 * hands the whole message to MobileWebPushWorker, which shows the notification later. onSubscribe
 * leaves the v1 topic and joins the v2 topic. It also joins the test topic when
 * AngleUtils.isTestLab is true, so the topic names built there must match the sender checks in
 * onMessageReceived.
 */
package com.belmerix.spoco.push

import analytics.logEvent
import analytics.logException
import android.content.Context
import androidx.annotation.Keep
import app.AngleUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import errors.ExceptionDetails
import timber.log.Timber
import firebase.topic.BaseWebPushReceiver
import firebase.topic.TopicSubscription

@Keep
class MobileWebPushReceiver : BaseWebPushReceiver() {
    companion object {
        /**
         * Each full topic name is one of these prefixes plus the package name; for package a.b,
         * the v2 topic is topstories_v2_a.b.
         */
        private const val TOPIC_TEST_TOPSTORIES_V2 = "test_topstories_v2_"
        private const val TOPIC_TOPSTORIES_V1 = "topstories_"
        private const val TOPIC_TOPSTORIES_V2 = "topstories_v2_"
    }
    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: message received from: ${remoteMessage.from}")

        // For topic messages, from carries the /topics/ prefix, so it is compared with the built
        // path; any other sender value, including the v1 topic, is ignored.
        if (remoteMessage.from == "/topics/${TOPIC_TOPSTORIES_V2}${context.packageName}" ||
            remoteMessage.from == "/topics/${TOPIC_TEST_TOPSTORIES_V2}${context.packageName}"
        ) {
            // Any exception from parsing, logging or scheduling is caught and reported instead of
            // propagating out of the receiver.
            runCatching {
                // A null parse result skips both logging and scheduling.
                MobileWebPushMessage.from(remoteMessage.data)?.let { pushMessage ->
                    // Log that the push was received.
                    context.logEvent("mw_push_notification_receive", mapOf(
                        "id" to pushMessage.articleId.toString(),
                        "url" to pushMessage.articleUrl.substringAfterLast('/')
                    ))

                    // Schedule the worker that shows the notification.
                    val id = pushMessage.articleId?.toString() ?: remoteMessage.sentTime.toString()
                    // The id names unique work with the KEEP policy, so a second push for the same
                    // article is dropped while the first is still pending or running; without an
                    // article id, the send time is used as the name.
                    MobileWebPushWorker.schedule(context, id, remoteMessage)
                }
            }.onFailure {
                Timber.d("onMessageReceived: error. ${it.message}")
                context.logException("caught_exception", ExceptionDetails(it.message, it))
            }
        }
    }

    /**
     * Tokens are not used here; only topic messages are handled.
     */
    override fun onNewToken(context: Context, token: String) {}

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        // The v1 topic is left; the listener (mode 1) logs the unsubscribe error message.
        firebaseMessaging.unsubscribeFromTopic("${TOPIC_TOPSTORIES_V1}${context.packageName}")
            .addOnCompleteListener(TopicSubscription("${TOPIC_TOPSTORIES_V1}${context.packageName}", 1))
        // Joining the v2 topic makes the first check in onMessageReceived match, and the test
        // topic below matches the second.
        BaseWebPushReceiver.subscribeToTopic(firebaseMessaging, "${TOPIC_TOPSTORIES_V2}${context.packageName}")
        if (AngleUtils.isTestLab(context)) {
            BaseWebPushReceiver.subscribeToTopic(firebaseMessaging, "${TOPIC_TEST_TOPSTORIES_V2}${context.packageName}")
        }
    }
}
