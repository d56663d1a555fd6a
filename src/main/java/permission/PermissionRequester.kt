/*
 * Asks for a runtime permission and, once it is granted, checks that device location is on,
 * sending the user to the system location settings if it is off. Callers start the flow with
 * launcher.launch and a permission name.
 */
package permission

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.location.LocationManagerCompat

class PermissionRequester(val activity: ComponentActivity) {
    /**
     * Registered at construction because androidx requires registration before the activity is
     * started, so this object must be created during activity setup.
     */
    val launcher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Permission granted, check location settings
            checkLocationSettings()
        } else {
            // A denial only shows a toast, and nothing retries the request.
            Toast.makeText(activity, "Location permission is required", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * When the device's location is switched off, opens the system location settings so it can be
     * switched on.
     */
    private fun checkLocationSettings() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
