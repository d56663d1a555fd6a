/*
 * Requests fine location permission, and the result comes back to the activity under requestCode.
 */
package analytics

import android.Manifest
import android.app.Activity

import androidx.core.app.ActivityCompat

fun Activity.requestFineLocationPermission(
        requestCode: Int) {
    ActivityCompat.requestPermissions(this, arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
    ), requestCode)
}
