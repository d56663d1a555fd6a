/*
 * Builds one CpaOffersApi client on first use and returns that same object on every later call.
 * getService reads the companion's volatile field without locking, then checks it again inside a
 * synchronized block before building, so threads racing through the shared instance build the
 * client only once. The client adds four request interceptors to the shared HTTP client and uses
 * the ApiResponse call adapter.
 */
package api2

import android.content.Context
import app.api.CpaOffersApi
import app.interceptors.AdvertisingIdInterceptor
import app.interceptors.CacheControlInterceptor
import interceptors.UserAgentInterceptor
import app.interceptors.UserClassInterceptor
import calladapter.ApiResponseCallAdapterFactory
import com.belmerix.launcher3.app.HttpClientInitializer
import network.ApiBuilder
import com.belmerix.launcher3.config.SharedServerValues

class ApiClientHolder {

    /**
     * The context is used only to build the client. Once the client is cached, a call with any
     * context gets the first-built client.
     */
    fun getService(context: Context): CpaOffersApi {
        mApiService?.let {
            return it
        }

        synchronized(this) {
            mApiService?.let {
                return it
            }

            val newApiService: CpaOffersApi = ApiBuilder()
                .baseUrl(SharedServerValues.getServiceBaseUrl(context, "offers_api_base_url", "https://offers.example/"))
                .client(
                    HttpClientInitializer.getInstance(context).newBuilder()
                        .addInterceptor(UserClassInterceptor(context))
                        .addInterceptor(AdvertisingIdInterceptor(context))
                        .addInterceptor(CacheControlInterceptor(context))
                        .addInterceptor(UserAgentInterceptor())
                        .build()
                )
                .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
                .build()
                .create(CpaOffersApi::class.java)

            mApiService = newApiService
            return newApiService
        }
    }

    companion object {
        /**
         * Volatile, so a thread that skips the lock sees the fully assigned client written inside
         * the synchronized block.
         */
        @Volatile
        var mApiService: CpaOffersApi? = null
        val instance = ApiClientHolder()
    }
}
