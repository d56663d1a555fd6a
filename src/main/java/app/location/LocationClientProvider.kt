/*
 * Each invoke resolves a location client using the wrapped manager's context. Type 0 yields the
 * platform android LocationManager system service, and any other value yields the Play services
 * fused location provider client.
 */
package app.location

import android.content.Context
import com.google.android.gms.location.LocationServices
import com.belmerix.launcher3.location.LocationManager

class LocationClientProvider(
    private val locationManager: LocationManager, private val type: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (type) {
            0 -> locationManager.context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
            else -> LocationServices.getFusedLocationProviderClient(locationManager.context)
        }
    }
}
