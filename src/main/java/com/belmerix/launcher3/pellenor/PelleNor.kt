/*
 * Registers two activity-result launchers on the host activity, each wrapping a
 * PelleNorResultCallback tagged 0 or 1, and turns a finished result into analytics before closing
 * the activity. handleResult takes the activity's result code, and any code other than RESULT_OK
 * is logged as not set as default.
 */
package com.belmerix.launcher3.pellenor

import analytics.getSettings
import analytics.logEvent
import analytics.migrateConversions
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import pellenor.PelleNorResultCallback

class PelleNor(val activity: AppCompatActivity) {
  var promptShown = false
  /**
   * Launchers are registered in property initializers, so PelleNor must be created before the
   * activity reaches STARTED, or registration throws.
   */
  val defaultLauncher = activity.registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    PelleNorResultCallback(this, 0)
  )

  val secondaryLauncher = activity.registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    PelleNorResultCallback(this, 1)
  )

  fun handleResult(result: Int) {
    if (result == Activity.RESULT_OK) {
      activity.logEvent("launcher_set_as_default", mapOf("start_from" to "mw_article_push_sad_prompt"))
      activity.migrateConversions( activity.getSettings().getPrefs(), "conversion_set_as_default")
    } else {
      activity.logEvent("launcher_not_set_as_default", mapOf("start_from" to "mw_article_push_sad_prompt"))
    }

    // Runs after both branches, so the host activity closes whether or not the result was
    // RESULT_OK.
    activity.finish()
  }
}
