/*
 * One Retrofit GET to a full URL given by the caller, wrapped in Response.
 */
package app.webcam

import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface WebCamsApi {
    @GET
    suspend fun getWebCams(@Url url: String): Response<WebCamsResponse>
}
