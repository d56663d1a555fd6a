package permission

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

internal class PermissionRequester(private val activity: ComponentActivity) {
    /**
     * Registration happens in a property initializer, so this must be constructed before the
     * activity reaches STARTED, or registration throws.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Permission granted, check location settings
            checkLocationSettings()
        } else {
            Toast.makeText(activity, "Location permission is required", Toast.LENGTH_SHORT).show()
        }
    }
}
