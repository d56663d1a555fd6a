/*
 * Sets up the picker's map once it is ready: centres it, turns off several controls, attaches
 * click listeners, and requests the current location when fine location permission is granted. It
 * also shows an indefinite snackbar that the result handlers later edit. The map is stored on the
 * activity last, so googleMap is non-null only after setup.
 */
package app.location2

import android.Manifest
import android.app.Activity
import android.widget.Toast
import app.util.PermissionUtilities
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.snackbar.Snackbar
import com.belmerix.launcher3.activity.LocationSelectActivity

class LocationSelectMapCallback(val activity: LocationSelectActivity) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        if (map != null) {
            // selectedLatLng is used once and then cleared, so a later map-ready call centres on
            // the map's current target instead. Zoom 9 applies in both cases.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.selectedLatLng ?: map.cameraPosition.target, 9f))
            activity.selectedLatLng = null
            map.uiSettings.isIndoorLevelPickerEnabled = false
            map.uiSettings.isMapToolbarEnabled = false
            map.uiSettings.isCompassEnabled = false
            map.setOnMapClickListener(activity)
            map.setOnMyLocationButtonClickListener(LocationSelectCallbacks(activity))

            if (PermissionUtilities.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                activity.requestCurrentLocation()
            }

            // The snackbar is anchored to overlayView when present, otherwise to the content root.
            // It is kept in viewBinding, where GeocodeResultHandler changes its text and action.
            activity.viewBinding = Snackbar.make(activity.overlayView ?: activity.findViewById(android.R.id.content), 2131886851, Snackbar.LENGTH_INDEFINITE)
                    .also { it.show() }

            activity.googleMap = map
        } else {
            // Without a map, the picker reports RESULT_CANCELED and closes.
            Toast.makeText(activity, 2131886898, Toast.LENGTH_SHORT).show()
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }

    }
}
