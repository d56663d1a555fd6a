/*
 * Builds the webcams api on a client made from the shared one's newBuilder, adding one interceptor
 * and Gson parsing; WebCamsMapSource keeps a single instance in cachedApi.
 */
package app.webcam

import android.app.Application
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WebCamsApiProvider {

    @kotlin.jvm.Volatile
    var cachedApi: WebCamsApi? = null

    fun createApi(application: Application): WebCamsApi {
        return Retrofit.Builder().apply {
            // Retrofit needs a base URL; the absolute @Url argument of each call replaces it.
            baseUrl("http://example.com")
            client(HttpClientInitializer.getInstance(application).newBuilder()
                .addInterceptor(DocumentInterceptor())
                .build())
            addConverterFactory(GsonConverterFactory.create())
        }.build().create(WebCamsApi::class.java)
    }
}
