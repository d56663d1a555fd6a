/*
 * Finds the device's location using a strategy that depends on permission. Without fine or coarse
 * permission it asks GeolocationService for an IP-based result. With permission it takes the fused
 * provider's fix, then the platform GPS fix, then the network last-known fix, and reverse-geocodes
 * the first one found; if there is none, it falls back to the IP lookup. getLocation stores each
 * result in lastLocation. A single instance is shared through getInstance.
 */
package com.belmerix.launcher3.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import androidx.core.content.ContextCompat
import app.callbacks.LocationCallback
import app.location.SuccessCallbackAdapter
import app.location.TaskResumeListener
import app.observers.MultiLambda
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class LocationManager private constructor(
    val context: Context,
    val geolocationService: GeolocationService) {

    /**
     * Overwritten by every getLocation call, including with null.
     */
    var lastLocation: LocationResult? = null

    /**
     * Suspends until a listener resumes the continuation. Without permission it resumes with
     * getLocation's result. With permission it requests a fresh fix at the given priority: success
     * is handled by a LocationCallback that holds this manager, while cancellation or failure goes
     * to TaskResumeListener.
     */
    suspend fun requestCurrentLocation(priority: Int): LocationResult? =
        suspendCancellableCoroutine { continuation ->

            if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                // getLocation is a suspend function, so it runs in a coroutine started from the
                // waiting caller's context instead of inside the non-suspending block.
                CoroutineScope(continuation.context).launch {
                    continuation.resume(getLocation())
                }

            } else {

                val cts = CancellationTokenSource()
                val task = fusedLocationClient.value.getCurrentLocation(priority, cts.token)

                task.addOnSuccessListener(
                    SuccessCallbackAdapter(
                        LocationCallback(
                            continuation,
                            this@LocationManager,
                            2
                        )
                    )
                )
                task.addOnCanceledListener(TaskResumeListener(continuation))
                task.addOnFailureListener(TaskResumeListener(continuation))

                // If the caller's coroutine is cancelled, a handler built from the token source is
                // registered to run.
                @Suppress("UNCHECKED_CAST")
                continuation.invokeOnCancellation(MultiLambda(cts, 2) as (Throwable?) -> Unit)
            }
        }

    suspend fun reverseGeocode(latitude: Double, longitude: Double): LocationResult? {
        return withContext(Dispatchers.IO) {
            // An empty geocode result gives null; exceptions from the service reach the caller.
            geolocationService.reverseGeocode(latitude, longitude).firstOrNull()
        }
    }

    suspend fun getLocation(): LocationResult? {
        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {

            lastLocation = withContext(Dispatchers.IO) {
                geolocationService.getLocation()
            }
            return lastLocation

        } else {

            // Any exception from the fused lookup, a missing fix included, becomes null.
            val fusedLocation = runCatching { fusedLocationClient.value.lastLocation.await() }
                .getOrElse { null }

            val location = fusedLocation ?:
                    runCatching { platformLocationManager.value.getLastKnownLocation(GPS_PROVIDER) }
                        .getOrElse { null }

            // Holds whichever fix was found first. For example, if the fused and GPS fixes are
            // null but the network has one, the network fix is the one geocoded.
            val platformLocationGps = location ?:
                    runCatching { platformLocationManager.value.getLastKnownLocation(NETWORK_PROVIDER) }
                    .getOrElse { null }

            if (platformLocationGps != null) {
                // Does not fall back to the IP lookup, so an empty geocode result leaves
                // lastLocation null.
                lastLocation = reverseGeocode(platformLocationGps.latitude, platformLocationGps.longitude)

            } else {
                // No device location available: fall back to the service lookup
                lastLocation = withContext(Dispatchers.IO) {
                    geolocationService.getLocation()
                }
            }
            return lastLocation
        }
    }

    /**
     * Created lazily, on the first call that has permission.
     */
    private val fusedLocationClient = lazy { LocationServices.getFusedLocationProviderClient(context) }

    private val platformLocationManager = lazy {
        // Fully qualified because this class has the same simple name.
        context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
    }

    companion object {
        @Volatile
        private var instance: LocationManager? = null

        @JvmStatic
        fun getInstance(appContext: Context, geolocationService: GeolocationService) =
            instance ?: synchronized(this) {
                instance ?: LocationManager(appContext, geolocationService).also { instance = it }
            }
    }
}
