/*
 * OkHttp interceptor that appends a gaId query parameter to each request passing through it. The
 * value comes from the advertising_id user property, read once when the interceptor is built.
 */
package app.interceptors

import android.content.Context
import analytics.getFirebaseRequests
import okhttp3.Interceptor
import okhttp3.Response

class AdvertisingIdInterceptor(context: Context) : Interceptor {
    val advertisingId: String

    init {
        // The property is read only here, so a later change is not seen by requests. A null result
        // falls back to the fixed constant string below.
        advertisingId = context.getFirebaseRequests().getUserProperty(
            "advertising_id"
        ) ?: "00000000-0000-0000-0000-000000000000"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val urlWithUserClass = originalRequest.url
            .newBuilder()
            .addQueryParameter("gaId", advertisingId)
            .build()

        val requestWithUserClass = originalRequest
            .newBuilder()
            .url(urlWithUserClass)
            .build()

        return chain.proceed(requestWithUserClass)
    }
}
