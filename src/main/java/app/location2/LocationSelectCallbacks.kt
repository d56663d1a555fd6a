/*
 * Serves the location picker in two ways. It receives the result of a launched activity and, when
 * that result carries a LocationResult, returns it as an Address result and closes the picker. It
 * also handles the map's my-location button by asking the activity for the current position.
 */
package app.location2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.GoogleMap
import com.belmerix.launcher3.activity.LocationSelectActivity
import com.belmerix.launcher3.location.LocationResult
import timber.log.Timber

class LocationSelectCallbacks(val activity: LocationSelectActivity) : ActivityResultCallback<ActivityResult>, GoogleMap.OnMyLocationButtonClickListener {
    override fun onActivityResult(result: ActivityResult) {
        result.data?.let { data ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A failure while reading or converting the extra is logged, and the picker stays
                // open.
                try {
                    data.getParcelableExtra<LocationResult>("location_result")?.let { location ->
                        val data = Intent().putExtra("address", location.toAddress())

                        activity.setResult(Activity.RESULT_OK, data)
                        activity.finish()
                    }
                } catch (e: Exception) {
                    Timber.e("onMapClick: error parsing geocode response, %s", e.message)
                }
            }
        }
    }

    override fun onMyLocationButtonClick(): Boolean {
        activity.requestCurrentLocation()
        // Returning true marks the click as handled, so the map skips its own move-to-my-location
        // behaviour.
        return true
    }

}
