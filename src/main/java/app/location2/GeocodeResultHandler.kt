/*
 * Handles the outcome of a reverse geocoding lookup for the location picker. On success it drops a
 * marker at the address, writes a place label into the snackbar held in viewBinding, and attaches
 * an OK action that returns the address. On failure it logs, shows a toast, resets the snackbar
 * text and removes its action.
 */
package app.location2

import android.location.Address
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.belmerix.launcher3.activity.LocationSelectActivity
import timber.log.Timber

class GeocodeResultHandler(val activity: LocationSelectActivity) : (Result<Address?>) -> Unit {
    override fun invoke(result: Result<Address?>) {
        result.getOrNull()?.let { address ->
            activity.googleMap?.addMarker(MarkerOptions().position(LatLng(address.latitude, address.longitude)))

            activity.viewBinding?.let { viewBinding ->
                val location = StringBuilder()
                        .append(
                                when {
                                    // Locality wins over subLocality: locality "Springfield" with
                                    // adminArea "IL" gives "Springfield, IL". If both are empty,
                                    // only adminArea is appended.
                                    !address.locality.isNullOrEmpty() -> "${address.locality}, "
                                    !address.subLocality.isNullOrEmpty() -> "${address.subLocality}, "
                                    else -> ""
                                }
                        )
                        .append(address.adminArea)
                        .toString()
                viewBinding.setText(activity.getString(2131886847, location))
            }

            // Pressing OK runs DelegatingClickListener kind 0, which sets this address as the
            // activity's result and finishes it.
            activity.viewBinding?.setAction(android.R.string.ok, DelegatingClickListener(address, activity, 0))
        }

        // A success holding a null address runs neither this block nor the one above.
        result.exceptionOrNull()?.let { exception ->
            Timber.e("onCreate: error getting geocoding results, %s", exception.message)
            Toast.makeText(activity, 2131886903, Toast.LENGTH_SHORT).show()

            activity.viewBinding?.setText(2131886851)

            activity.viewBinding?.setAction(null as CharSequence?, null)
        }
    }
}
