/*
 * Holds one lazily built WeatherApi per process, using Gson set to lenient parsing and a fixed
 * date pattern.
 */
package app.weather.api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WeatherApiProvider {
    /**
     * Volatile so a thread that skips the lock in getWeatherApi still sees an instance published
     * inside it.
     */
    @Volatile
    private var weatherApi: WeatherApi? = null
    /**
     * Public, and filled in by WeatherRepository.reverseGeocode while it holds this object's lock.
     */
    var geocodeApi: GeocodeApi? = null


    private fun createWeatherApi(baseUrl: String, okHttpClient: OkHttpClient): WeatherApi {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        gsonBuilder.setDateFormat("MMM dd, yyyy, hh:mm:ss a")
        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(okHttpClient)
            addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
        }.build().create(WeatherApi::class.java)
    }


    /**
     * Double-checked locking: baseUrl and okHttpClient take effect only on the first call; later
     * calls return the cached instance whatever they pass.
     */
    fun getWeatherApi(baseUrl: String, okHttpClient: OkHttpClient): WeatherApi =
        weatherApi ?: synchronized(this) {
            weatherApi ?: createWeatherApi(baseUrl, okHttpClient).also { weatherApi = it }
        }
}
