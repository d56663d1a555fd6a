package app.webcam

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/**
 * Supplies the Application that WebCamsMapSource uses to build the api, and loads the webcams of a
 * map area.
 */
class MapViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The webcams inside the area from the north-east corner (neLat, neLng) to the south-west
     * corner (swLat, swLng) at the map's zoom: one response, fetched off the main thread once the
     * result is observed.
     */
    fun loadMarkers(
        neLat: Double,
        neLng: Double,
        swLat: Double,
        swLng: Double,
        zoom: Float
    ): LiveData<Response<WebCamsResponse>> =
        liveData(Dispatchers.IO) {
            WebCamsMapSource(this@MapViewModel, neLat, neLng, swLat, swLng, zoom).emitTo(this)
        }
}
