package app.webcam

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the RapidAPI host header the webcam service is addressed by: the host of each request.
 */
class DocumentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(
            request.newBuilder()
                .header("x-rapidapi-host", request.url.host)
                .build()
        )
    }
}
