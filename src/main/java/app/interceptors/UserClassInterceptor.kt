/*
 * OkHttp interceptor that adds a uc query parameter to each request passing through it. The value
 * comes from the UserClass user property, resolved once in the constructor and reused for every
 * request.
 */
package app.interceptors

import android.content.Context
import analytics.getFirebaseRequests
import com.belmerix.utilities.reporting.FirebaseRequests
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Response

class UserClassInterceptor(context: Context) : Interceptor {
    val userClass: String

    init {
        // When the property is null, today's date formatted with FirebaseRequests.DATE_FORMAT is
        // used instead. It is fixed at construction and does not advance over time.
        userClass = context.getFirebaseRequests().getUserProperty(
            "UserClass"
        ) ?: FirebaseRequests.DATE_FORMAT.format(Date())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val urlWithUserClass = originalRequest.url
            .newBuilder()
            .addQueryParameter("uc", userClass)
            .build()

        val requestWithUserClass = originalRequest
            .newBuilder()
            .url(urlWithUserClass)
            .build()

        return chain.proceed(requestWithUserClass)
    }
}
