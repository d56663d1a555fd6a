package app.callbacks

import android.location.Location
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Success callback of LocationManager's fused-location requests. [kind] 2 (requestCurrentLocation)
 * turns the device location into a place through reverse geocoding and resumes the waiting
 * coroutine with it; a task that succeeds without a location resumes with null.
 */
class LocationCallback(
    private val continuation: CancellableContinuation<LocationResult?>,
    private val locationManager: LocationManager,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            2 -> {
                val location = result as Location?
                if (location == null) {
                    continuation.resume(null)
                } else {
                    // reverseGeocode suspends, so it runs in a coroutine of the caller's context;
                    // like getLocation, the place becomes the manager's lastLocation.
                    CoroutineScope(continuation.context).launch {
                        val place = locationManager.reverseGeocode(location.latitude, location.longitude)
                        locationManager.lastLocation = place
                        continuation.resume(place)
                    }
                }
            }
        }
    }
}
