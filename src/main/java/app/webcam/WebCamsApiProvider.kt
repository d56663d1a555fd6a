package app.webcam

import android.app.Application
import com.belmerix.launcher3.app.HttpClientInitializer
import q5.a0_2

object WebCamsApiProvider {

    /**
     * Volatile, so the double-checked read in emitTo sees a fully built instance.
     */
    @kotlin.jvm.Volatile
    var cachedApi: WebCamsApi? = null

    fun createApi(application: Application): WebCamsApi {
        return a0_2().apply {
            b("http://example.com")
            // newBuilder adds the interceptor to a copy and leaves the shared client unchanged.
            d(HttpClientInitializer.getInstance(application).newBuilder()
                .addInterceptor(DocumentInterceptor())
                .build())
            a(r5.a.c())
        }.c().b(WebCamsApi::class.java)
    }
}
