/*
 * Startup initializer that gets the FirebaseMessaging singleton and lets each receiver class named
 * by FirebaseReceiverRegistry subscribe to it, then returns that singleton. It runs after the
 * Firebase app initializer, because getInstance works on the default FirebaseApp.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.google.firebase.messaging.FirebaseMessaging
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import registry.FirebaseReceiverRegistry
import timber.log.Timber

@Keep
class FirebaseMessagingInitializer : Initializer<FirebaseMessaging> {

    override fun create(context: Context): FirebaseMessaging {
        val messaging = FirebaseMessaging.getInstance()

        val ordinationIndex = DelegatingFirebaseMessagingService.MIN_INDEX
        val classnames = FirebaseReceiverRegistry.receiverClassNames(context)
        for (name in classnames) {
            try {
                // Built by reflection through its no-argument constructor; a missing class, a
                // throwing constructor or a class that is not a FirebaseMessageReceiver all end in
                // the catch below.
                val instance = Class.forName(name).newInstance()
                val receiver = instance as FirebaseMessageReceiver
                receiver.onSubscribe(context, messaging)
            } catch (t: Exception) {
                // The failure is logged and the loop moves on, so one broken receiver does not
                // keep the rest from subscribing.
                Timber.e("onMessageReceived: error. ${t.message}")
            }
        }

        return messaging
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            FirebaseAppInitializer::class.java,
            FirebaseRequestsInitializer::class.java
        )
}
