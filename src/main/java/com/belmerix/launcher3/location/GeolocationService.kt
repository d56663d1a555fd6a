/*
 * A process-wide singleton that sends IP location, reverse-geocode and city-autocomplete requests
 * through the API from LocationApiProvider, fetching the API again on each call. The list calls
 * turn a null body into IllegalArgumentException carrying the response message. getLocation
 * returns a null body as null.
 */
package com.belmerix.launcher3.location

import android.content.Context
import app.location.LocationApiProvider

class GeolocationService private constructor(private val context: Context) {

    suspend fun getLocation(): LocationResult? {
        // Any exception from the request is rethrown to the caller.
        return runCatching {
            LocationApiProvider.getLocationApi(context).getIpLocation().body()
        }.getOrThrow()
    }

    suspend fun reverseGeocode(latitude: Double, longitude: Double): List<LocationResult> {
        val apiResponse = LocationApiProvider.getLocationApi(context).geocodeCities(latitude, longitude)
        return apiResponse.body() ?: throw IllegalArgumentException("api returned empty body, ${apiResponse.message()}")
    }

    suspend fun searchLocations(query: String, limit: Int): List<LocationResult> {
        val apiResponse = LocationApiProvider.getLocationApi(context).autocompleteCities(query, limit)
        return apiResponse.body() ?: throw IllegalArgumentException("api returned empty body, ${apiResponse.message()}")
    }

    companion object {
        @Volatile
        private var instance: GeolocationService? = null

        @JvmStatic
        fun getInstance(appContext: Context) =
            instance ?: synchronized(this) {
                instance ?: GeolocationService(appContext).also { instance = it }
            }
    }
}
