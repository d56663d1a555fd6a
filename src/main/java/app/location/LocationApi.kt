package app.location

import com.belmerix.launcher3.location.LocationResult

import q5.Z_2

import s5.f_2
import s5.t_2

/**
 * The paths have no leading '/', matching the trailing '/' that LocationApiProvider requires on
 * the base URL.
 */
interface LocationApi {

    @f_2("geolocation/v1/iplocate")
    suspend fun getIpLocation(): Z_2<LocationResult>

    @f_2("autocomplete/v1/cities")
    suspend fun autocompleteCities(
            @t_2("prefix") prefix: String,
            @t_2("limit") limit: Int
    ): Z_2<List<LocationResult>>

    @f_2("geocoding/v1/cities")
    suspend fun geocodeCities(
            @t_2("latitude") latitude: Double,
            @t_2("longitude") longitude: Double
    ): Z_2<List<LocationResult>>
}
