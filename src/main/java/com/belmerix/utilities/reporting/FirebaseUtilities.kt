package com.belmerix.utilities.reporting

import android.content.ContentResolver
import android.provider.Settings

object FirebaseUtilities {
    /** Checks if the current app is running on Firebase TestLab. */
    @JvmStatic
    fun isFirebaseTestLab(cr: ContentResolver): Boolean {
        // Only the exact string "true" counts, and any error reading the setting means not on Test
        // Lab.
        return try {
            "true" == Settings.System.getString(cr, "firebase.test.lab")
        } catch (ex: Exception) {
            false
        }
    }
}
