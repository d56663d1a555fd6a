/*
 * Supplies the default and the fetched remote value of the cpas_enabled flag: defaultValues reads
 * it from the R.bool.cpas resource, and onSuccess copies the value from RemoteConfig into the
 * shared server-values preferences.
 */
package com.belmerix.apps.cpa.config

import android.content.Context
import androidx.annotation.Keep
import com.belmerix.launcher3.R
import com.belmerix.launcher3.config.ServerValuesExtension
import remoteconfig.RemoteConfig

@Keep
class CpaOffersServerValues(private val context: Context) : ServerValuesExtension() {

    override val defaultValues: Map<String, Any>
        get() = mapOf(
                CPAS_ENABLED to context.resources.getBoolean(R.bool.cpas))

    override fun onSuccess(remoteConfig: RemoteConfig) {

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        ServerValuesExtension.getServerValuesPrefs(context).edit()
                .putBoolean(CPAS_ENABLED, remoteConfig.getBoolean(CPAS_ENABLED))
                .apply()
    }

    companion object {
        const val CPAS_ENABLED = "cpas_enabled"
    }
}
