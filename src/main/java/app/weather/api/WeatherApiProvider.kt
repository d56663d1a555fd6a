package app.weather.api

import com.google.gson.o_2
import okhttp3.OkHttpClient
import q5.a0_2

object WeatherApiProvider {
    private var weatherApi: WeatherApi? = null
    var geocodeApi: GeocodeApi? = null


    private fun createWeatherApi(baseUrl: String, okHttpClient: OkHttpClient): WeatherApi {
        val gsonBuilder = o_2()
        gsonBuilder.l = true
        gsonBuilder.g = "MMM dd, yyyy, HH:mm:ss a"
        return a0_2().apply {
            b(baseUrl)
            d(okHttpClient)
            a(r5.a(gsonBuilder.a()))
        }.c().b(WeatherApi::class.java)
    }


    /**
     * Only the first call's baseUrl and okHttpClient are used. Later calls get the cached
     * instance, even if they pass different arguments.
     */
    fun getWeatherApi(baseUrl: String, okHttpClient: OkHttpClient): WeatherApi =
        weatherApi ?: synchronized(this) {
            // This is checked again under the lock so that threads racing past the first check
            // build only one instance.
            weatherApi ?: createWeatherApi(baseUrl, okHttpClient).also { weatherApi = it }
        }
}
