package firebase.topic

import com.google.firebase.messaging.FirebaseMessaging

object TopicSubscriber {
    @JvmStatic
    fun subscribeToTopic(firebaseMessaging: FirebaseMessaging, topic: String) {
        // The listener (mode 0) logs the subscribe error message.
        firebaseMessaging.subscribeToTopic(topic)
            .addOnCompleteListener(TopicSubscription(topic, 0))
    }
}
