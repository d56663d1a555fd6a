/*
 * Fetches one-call weather in imperial units for a location and emits the outcome into a LiveData
 * builder scope.
 */
package weather.forecast.ui

import androidx.lifecycle.LiveDataScope
import app.weather.api.WeatherRepository
import com.google.android.gms.maps.model.LatLng
import retrofit2.Response
import units.Units

class WeatherFetchLambda(
    val weatherApis: WeatherRepository,
    val location: LatLng,
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<Response<*>>>) {
        // runCatching turns any thrown error into a failed Result, so observers receive the error
        // instead of a crash.
        scope.emit(runCatching { weatherApis.getOneCallWeather(location.latitude, location.longitude, Units.IMPERIAL) })
    }
}
