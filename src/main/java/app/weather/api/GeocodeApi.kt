package app.weather.api

import com.belmerix.weather.api.model.GeocodeResult
import q5.Z_2
import s5.f_2
import s5.t_2

interface GeocodeApi {
    /**
     * Coordinates are passed as the lat and lon parameters, in argument order.
     */
    @f_2("v1/owm/geo/reverse")
    suspend fun reverseGeocode(
        @t_2("lat") latitude: Double,
        @t_2("lon") longitude: Double
    ): Z_2<ArrayList<GeocodeResult>>
}
