/*
 * Startup initializer that records this package's version name as FirebaseRequests' fallback
 * install version, marks FirebaseRequests initialized and returns its instance.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.belmerix.utilities.reporting.FirebaseRequests

@Keep
class FirebaseRequestsInitializer : Initializer<FirebaseRequests> {

    override fun create(context: Context): FirebaseRequests {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val packageName = packageInfo.packageName
        // versionName can be null, so an empty string is stored instead.
        val versionName = packageInfo.versionName ?: ""

        val implementationId = context.getString(2131886081)
        val productName = context.getString(2131886097)

        FirebaseRequests.fallbackInstallVersion = versionName
        // Both static fields are set before getInstance runs, so anything it reads from them
        // already sees these values.
        FirebaseRequests.initialized = true

        return FirebaseRequests.getInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FirebaseAppInitializer::class.java
    )
}
