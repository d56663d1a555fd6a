/*
 * Wraps the weather and geocoding Retrofit services for one Application, choosing the server and
 * log level by whether the dev API is active. Each call gets the shared service, passes the
 * requested units and the device language, and returns the raw Response.
 */
package app.weather.api

import android.app.Application
import com.belmerix.launcher3.config.SharedServerValues
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import units.Units
import util.DevUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

class WeatherRepository(context: Application) {
    /**
     * The key and a default URL go to SharedServerValues.getServiceBaseUrl; the default is picked
     * by DevUtils.isDevApi.
     */
    val baseUrl = SharedServerValues.getServiceBaseUrl(context, "weather_api_base_url",
        if (DevUtils.isDevApi(context)) "https://api-dev.forecast-service.example/" else "https://api.forecast-service.example/")
    /**
     * 30-second connect and read timeouts; request logging is BASIC only on the dev API, otherwise
     * NONE.
     */
    val httpClient = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS).addInterceptor(
            HttpLoggingInterceptor().setLevel(
                if (DevUtils.isDevApi(context)) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
            )
        ).build()


    /**
     * The language is read on each call, so a locale change applies to the next request.
     */
    suspend fun getCurrentWeather(
        latitude: Double, longitude: Double, units: Units
    ) = WeatherApiProvider.getWeatherApi(baseUrl, httpClient).getCurrentWeather(
        latitude, longitude, units.value, Locale.getDefault().language
    )


    suspend fun getOneCallWeather(
        latitude: Double, longitude: Double, units: Units
    ) = WeatherApiProvider.getWeatherApi(baseUrl, httpClient).getOneCallForecast(
        latitude, longitude, units.value, Locale.getDefault().language
    )


    /**
     * Builds GeocodeApi lazily with double-checked locking on WeatherApiProvider, using a default
     * Gson converter rather than the lenient one. As with WeatherApi, the first repository to call
     * this fixes the base URL and client.
     */
    suspend fun reverseGeocode(
        latitude: Double, longitude: Double
    ) = (WeatherApiProvider.geocodeApi ?: synchronized(WeatherApiProvider) {
        WeatherApiProvider.geocodeApi ?: Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(httpClient)
            addConverterFactory(GsonConverterFactory.create())
        }.build().create(GeocodeApi::class.java).also { WeatherApiProvider.geocodeApi = it }
    }).reverseGeocode(latitude, longitude)
}
