package com.facebook.login

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.belmerix.weather.lib.activity.CustomContentActivity

/**
 * The "OK" button of a permission explanation dialog (dialogs.PermissionDialogBuilder). Kind 1
 * opens the app's details in the system settings, where the location permission can be granted;
 * kind 2 asks CustomContentActivity's launcher for background location.
 */
class e_2(val activity: Activity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> activity.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${activity.packageName}")
                )
            )

            else -> (activity as CustomContentActivity).backgroundLocationLauncher
                .launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }
}
