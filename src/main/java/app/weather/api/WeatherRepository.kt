package app.weather.api

import android.app.Application
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import q5.a0_2
import units.Units
import util.DevUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

class WeatherRepository(context: Application) {
    /**
     * The dev flag chooses the host here, and it also sets the logging level below.
     */
    private val baseUrl = if (DevUtils.isDevApi(context)) "https://api-dev.forecast-service.example/" else "https://api.forecast-service.example/"
    private val httpClient = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS).addInterceptor(
            HttpLoggingInterceptor().setLevel(
                if (DevUtils.isDevApi(context)) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
            )
        ).build()


    /**
     * The language is read from the default locale on every call, so a locale change affects the
     * next request.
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
     * This locks on WeatherApiProvider, the same monitor getWeatherApi uses. The instance built
     * first is cached in geocodeApi, and later repositories reuse it with its original baseUrl and
     * client.
     */
    suspend fun reverseGeocode(
        latitude: Double, longitude: Double
    ) = (WeatherApiProvider.geocodeApi ?: synchronized(WeatherApiProvider) {
        WeatherApiProvider.geocodeApi ?: a0_2().apply {
            b(baseUrl)
            d(httpClient)
            a(r5.a.c())
        }.c().b(GeocodeApi::class.java).also { WeatherApiProvider.geocodeApi = it }
    }).reverseGeocode(latitude, longitude)
}
