package com.belmerix.launcher3.pellenor

import android.content.Context
import androidx.core.content.edit
import com.belmerix.launcher3.config.ServerValuesExtension
import remoteconfig.RemoteConfig

class SpoCoAppServerValues(private val context: Context) : ServerValuesExtension() {

  companion object {
    @JvmStatic
    fun getSadRePromptTime(context: Context): Long {
      // Reads 0 until the first successful remote config fetch has stored a value.
      return getServerValuesPrefs(context).getLong("sad_re_prompt_time", 0)
    }
  }

  // It sets no defaults, so getLong reads 0 for the key until the server sends it.
  override val defaultValues: Map<String, Any> = emptyMap()

  override fun onSuccess(remoteConfig: RemoteConfig) {
    // Copies the fetched value into local prefs, so getSadRePromptTime can read it synchronously
    // without waiting on remote config.
    getServerValuesPrefs(context).edit {
      putLong("sad_re_prompt_time", remoteConfig.getLong("sad_re_prompt_time"))
    }
  }
}
