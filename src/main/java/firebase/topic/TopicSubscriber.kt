package firebase.topic

import com.google.firebase.messaging.FirebaseMessaging

object TopicSubscriber {
    @JvmStatic
    fun subscribeToTopic(firebaseMessaging: FirebaseMessaging, topic: String) {
        // The continuation (mode 2) runs only if h succeeds; the listener (mode 0) logs the
        // subscribe error message.
        firebaseMessaging.h
            .onSuccessTask(TopicSubscription(topic, 2))
            .addOnCompleteListener(TopicSubscription(topic, 0))
    }
}
