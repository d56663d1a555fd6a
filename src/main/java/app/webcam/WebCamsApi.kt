package app.webcam

import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import q5.Z_2
import s5.f_2
import s5.y_2

interface WebCamsApi {
    /**
     * The full request url is supplied on every call.
     */
    @f_2
    suspend fun getWebCams(@y_2 url: String): Z_2<WebCamsResponse>
}
