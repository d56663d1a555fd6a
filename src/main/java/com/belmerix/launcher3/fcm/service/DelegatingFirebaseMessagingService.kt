/*
 * Forwards Firebase token and message callbacks to receiver classes whose names come from a
 * registry. onCreate loads those names into the list, and each callback walks the list in registry
 * order. For every name it creates a new instance by reflection and passes the event on. A failure
 * in one receiver is logged and does not stop the rest.
 */
package com.belmerix.launcher3.fcm.service

import android.annotation.SuppressLint
import androidx.media2.exoplayer.external.drm.a
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import registry.FirebaseReceiverRegistry
import timber.log.Timber

class DelegatingFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val MIN_INDEX = 0
    }

    private val receivers: ArrayList<String> = ArrayList()

    @SuppressLint("TimberExceptionLogging")
    override fun onNewToken(token: String) {
        val iterator : MutableIterator<String> = receivers.iterator()
        while (iterator.hasNext()) {
            val receiverName = iterator.next()
            try {
                // newInstance needs an accessible no-argument constructor. Each event gets a new
                // object, so receivers keep no state between calls. A class that is not a
                // FirebaseMessageReceiver fails the cast inside the try and is logged.
                val instantiation = Class.forName(receiverName).newInstance()
                (instantiation as FirebaseMessageReceiver).onNewToken(this, token)
            } catch (error: Exception) {
                Timber.e(a.j(error, StringBuilder("onNewToken: error. ")))
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val iterator : MutableIterator<String> = receivers.iterator()
        while (iterator.hasNext()) {
            val receiverName = iterator.next()
            try {
                val instantiation = Class.forName(receiverName).newInstance()
                (instantiation as FirebaseMessageReceiver).onMessageReceived(this, remoteMessage)
            } catch (error: Exception) {
                Timber.e(a.j(error, StringBuilder("onMessageReceived: error. ")))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Appends the names, and their order becomes the delivery order.
        receivers.addAll(FirebaseReceiverRegistry.receiverClassNames(this))
    }
}
