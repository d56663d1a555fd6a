/*
 * Registers at runtime a receiver for package-added broadcasts on Android 8 and later, guarded by
 * a static flag so later calls return early. It passes each added package name to
 * CpaOfferInstalledWorker.enqueue for background handling. Errors while registering or receiving
 * are logged, not thrown.
 */
package com.belmerix.apps.cpa.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * Broadcast receiver to track app installs. The installed package name is handed
 * to CpaOfferInstalledWorker.
 */
class CpaOfferInstallReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Lives in the companion object, so every caller in the process shares it.
         */
        private var registered = false

        @JvmStatic
        fun register(context: Context) {

            // we only need this for android 8+ devices
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (registered) {
                    Timber.d("register: receiver already registered")
                    return
                }

                try {
                    val filter = IntentFilter().apply {
                        addAction(Intent.ACTION_PACKAGE_ADDED)
                        // Package broadcasts carry a package: URI, and a filter with no data
                        // scheme would not match them.
                        addDataScheme("package")
                    }

                    // register this receiver
                    ContextCompat.registerReceiver(
                        context,
                        CpaOfferInstallReceiver(),
                        filter,
                        ContextCompat.RECEIVER_EXPORTED
                    )

                    // Set only after a successful registration, so a call that threw can be
                    // retried later.
                    registered = true

                } catch (e: Exception) {
                    Timber.e(e, "register: error. ${e.message}")
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action
            // For data package:com.example.app this yields com.example.app.
            val packageName = intent.data?.encodedSchemeSpecificPart
            Timber.d("onReceive: action = $action, package name = $packageName")

            // get here when a new package is installed.
            if (action == Intent.ACTION_PACKAGE_ADDED && packageName != null && packageName.isNotEmpty()){
                // The processing is left to WorkManager, since onReceive runs on the main thread.
                CpaOfferInstalledWorker.enqueue(context, packageName)
            }
        } catch (e: Exception) {
            Timber.e(e, "onReceive: error. ${e.message}")
        }
    }
}
