/*
 * Base type for modules that supply default remote-config values and react to newly activated
 * ones. ServerValuesWorker merges the defaultValues of every registered extension and calls
 * onSuccess after fetchAndActivate returns true. The companion gives shared access to the private
 * ServerValues SharedPreferences file and lets callers add or remove change listeners on it.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

import remoteconfig.RemoteConfig

@Keep
abstract class ServerValuesExtension {

    abstract val defaultValues: Map<String, Any>
    abstract fun onSuccess(remoteConfig: RemoteConfig)

    companion object {

        private const val SERVER_VALUES_PREFS_NAME = "ServerValues"

        @JvmStatic
        fun getServerValuesPrefs(context: Context): SharedPreferences =
            context.getSharedPreferences(SERVER_VALUES_PREFS_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun register(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
            getServerValuesPrefs(context).registerOnSharedPreferenceChangeListener(listener)
        }

        @JvmStatic
        fun unregister(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
            getServerValuesPrefs(context).unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
