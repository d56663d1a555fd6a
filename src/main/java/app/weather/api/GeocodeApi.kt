/*
 * Retrofit interface for one reverse-geocoding GET that sends latitude and longitude as query
 * parameters and returns a list of GeocodeResult.
 */
package app.weather.api

import com.belmerix.weather.api.model.GeocodeResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodeApi {
    @GET("v1/owm/geo/reverse")
    suspend fun reverseGeocode(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): Response<ArrayList<GeocodeResult>>
}
