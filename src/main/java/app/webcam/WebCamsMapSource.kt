/*
 * Makes one webcams request for a map area and emits the response into a LiveData scope.
 * Double-checked locking on WebCamsApiProvider creates the api at most once per process.
 */
package app.webcam

import android.app.Application
import androidx.lifecycle.LiveDataScope
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import retrofit2.Response

class WebCamsMapSource(
    private val viewModel: MapViewModel,
    private val neLat: Double,
    private val neLng: Double,
    private val swLat: Double,
    private val swLng: Double,
    private val zoom: Float
) {

    suspend fun emitTo(liveDataScope: LiveDataScope<Response<WebCamsResponse>>) {
        val app = viewModel.getApplication<Application>()

        val cachedApi = WebCamsApiProvider.cachedApi ?: synchronized(WebCamsApiProvider) {
            WebCamsApiProvider.cachedApi ?: WebCamsApiProvider.createApi(app).also {
                WebCamsApiProvider.cachedApi = it
            }
        }

        // For corners (1.5, 2.0) and (0.5, 1.0) at zoom 5.0, the path ends
        // webcams/map/1.5,2.0,0.5,1.0,5.0, followed by the fixed query.
        val url = com.belmerix.launcher3.config.SharedServerValues.getServiceBaseUrl(app, "webcams_api_base_url", "https://webcamstravel.p.rapidapi.com/") + "webcams/map/" +
                "$neLat,$neLng,$swLat,$swLng,$zoom" +
                "?lang=en&show=webcams%3Aimage%2Clocation%2Curl%2Cplayer"
        val response = cachedApi.getWebCams(url)
        liveDataScope.emit(response)
    }
}
