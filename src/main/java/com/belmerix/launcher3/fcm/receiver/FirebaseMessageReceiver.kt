package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

/**
 * A feature that takes part in Firebase Cloud Messaging. Each one is named in the manifest (see
 * registry.FirebaseReceiverRegistry) and built through its no-argument constructor for every call.
 */
interface FirebaseMessageReceiver {

    /**
     * Called once per process start, from FirebaseMessagingInitializer, to join the receiver's
     * topics.
     */
    fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging)

    fun onNewToken(context: Context, token: String)

    fun onMessageReceived(context: Context, remoteMessage: RemoteMessage)
}
