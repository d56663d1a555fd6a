/*
 * Runs the IP geolocation lookup on the IO dispatcher and resumes the caller with its result;
 * lookup errors are caught there and arrive here as null.
 */
package app.location

import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchIpLocation(
    cont: CancellableContinuation<LocationResult?>,
    manager: LocationManager,
) {
    val location = withContext(Dispatchers.IO) { geolocationLookup(manager) }
    cont.resume(location)
}
