package app.location

import android.content.Context
import android.webkit.URLUtil

import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.config.SharedServerValues

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.HashMap

object LocationApiProvider {

    /**
     * Keyed by base URL. With capacity 2 and load factor 1.0, it holds the configured and fallback
     * entries without resizing.
     */
    private val cache = HashMap<String, LocationApi>(2, 1.0f)

    fun getLocationApi(context: Context): LocationApi {
        var baseUrl = SharedServerValues.getLocationApiBaseUrl(context)
        // Only http(s) URLs ending with '/' are accepted as base URL
        if (baseUrl != null && (!URLUtil.isHttpUrl(baseUrl) && !URLUtil.isHttpsUrl(baseUrl) || !baseUrl.endsWith('/'))) {
            baseUrl = null
        }
        val url = baseUrl ?: "https://location.example/"
        // The map is read and written only inside the lock, so concurrent callers build at most
        // one API per URL.
        return synchronized(this) {
            cache[url] ?: Retrofit.Builder()
                    .apply {
                        baseUrl(url)
                        client(HttpClientInitializer.getInstance(context))
                        addConverterFactory(GsonConverterFactory.create())
                    }
                    .build()
                    .create(LocationApi::class.java)
                    .also { cache[url] = it }
        }
    }
}
