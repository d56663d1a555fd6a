/*
 * Reverse-geocodes a coordinate through the manager's geolocation service and returns the result
 * with the largest popSize. It returns null when no results come back, or when any Throwable is
 * thrown; a thrown error is also logged and reported as a caught_exception event.
 */
package app.location

import analytics.logEvent
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import timber.log.Timber

suspend fun geolocationLookup2(
    locationManager: LocationManager,
    latitude: Double, longitude: Double
): LocationResult? {
    return try {
        locationManager.geolocationService.reverseGeocode(latitude, longitude).maxByOrNull { it.popSize }
    } catch (error: Throwable) {
        Timber.d(error, "getGeolocation: error, " + error.message)
        locationManager.context.logEvent(
            "caught_exception",
            mapOf("key" to "geolocation_geocode", "error_msg" to (error.message ?: ""))
        )
        null
    }
}
