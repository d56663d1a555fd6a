/*
 * Reverse-geocodes a Location's latitude and longitude through the manager, then resumes the
 * waiting coroutine with that result, which may be null.
 */
package app.location

import android.location.Location

import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal suspend fun fetchGeocodeLocation(
    cont: CancellableContinuation<LocationResult?>,
    manager: LocationManager,
    loc: Location
) {
    val location = manager.reverseGeocode(loc.latitude, loc.longitude)
    cont.resume(location)
}
