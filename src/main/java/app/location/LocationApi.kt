/*
 * Retrofit declarations for the location service: lookup by IP, city autocomplete by name prefix,
 * and cities by coordinates. Each returns the raw Response, so callers must check the status and
 * body themselves.
 */
package app.location

import com.belmerix.launcher3.location.LocationResult

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationApi {

    @GET("geolocation/v1/iplocate")
    suspend fun getIpLocation(): Response<LocationResult>

    @GET("autocomplete/v1/cities")
    suspend fun autocompleteCities(
            @Query("prefix") prefix: String,
            @Query("limit") limit: Int
    ): Response<List<LocationResult>>

    @GET("geocoding/v1/cities")
    suspend fun geocodeCities(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
    ): Response<List<LocationResult>>
}
