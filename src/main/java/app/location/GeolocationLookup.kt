/*
 * Chains two manager calls: geolocationService supplies coordinates, and reverseGeocode turns them
 * into a result.
 */
package app.location

import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult

import analytics.logEvent

import timber.log.Timber

// Resolves the IP-based location to a city; failures are logged and yield null
internal suspend fun geolocationLookup(manager: LocationManager): LocationResult? {
    return try {
        val location = manager.geolocationService.getLocation()
        // A null location from the service skips reverse geocoding and returns null without
        // logging anything.
        location?.let {
            manager.reverseGeocode(it.latitude, it.longitude)
        }
    } catch (e: Throwable) {
        Timber.d(e, "getGeolocation: error, ${e.message}")
        // A null exception message is sent as an empty string, so the event map holds only
        // non-null values.
        manager.context.logEvent(
            "caught_exception",
            mapOf(
                "key" to "geolocation_iplocate",
                "error_msg" to (e.message ?: "")
            )
        )
        null
    }
}
