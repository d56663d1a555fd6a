package firebase.topic

import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Base of the receivers of web-article pushes, which arrive on Firebase topics.
 */
abstract class BaseWebPushReceiver : FirebaseMessageReceiver {

    companion object {
        /** Joins the topic; a failure is logged. */
        @JvmStatic
        fun subscribeToTopic(firebaseMessaging: FirebaseMessaging, topic: String) {
            TopicSubscriber.subscribeToTopic(firebaseMessaging, topic)
        }
    }
}
