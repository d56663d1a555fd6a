/*
 * Declares the Retrofit endpoints for current weather, forecasts, air pollution and hurricane
 * data. Each suspend function issues one GET and returns the raw Response, so callers must check
 * the status before reading the body.
 */
package app.weather.api

import com.belmerix.weather.api.model.AirPollutionData
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DailyWeatherForecast
import com.belmerix.weather.api.model.HourlyWeatherForecast
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {
    /**
     * units and lang are passed through as plain strings; WeatherRepository fills them from
     * Units.value and the default locale's language.
     */
    @GET("v3/owm/weather/current")
    suspend fun getCurrentWeather(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("units") units: String,
        @Query("lang") language: String
    ): Response<CurrentWeather>

    @GET("v3/owm/weather/onecall")
    suspend fun getOneCallForecast(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("units") units: String,
        @Query("lang") language: String
    ): Response<OneCallForecast>

    @GET("v3/owm/weather/forecast/daily")
    suspend fun getDailyForecast(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("units") units: String,
        @Query("lang") language: String
    ): Response<DailyWeatherForecast>

    @GET("v3/owm/weather/forecast/hourly")
    suspend fun getHourlyForecast(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("units") units: String,
        @Query("lang") language: String
    ): Response<HourlyWeatherForecast>

    /**
     * Unlike the weather calls, this one sends no units or lang parameter.
     */
    @GET("v3/owm/weather/air_pollution")
    suspend fun getAirPollution(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): Response<AirPollutionData>

    /**
     * The path already carries its own query string, so the two annotated parameters are appended
     * after it.
     */
    @GET("v1/hurricanes/latestData?apiKey=YOUR_API_KEY")
    suspend fun getHurricaneData(
        @Query("filterIsActiveOnly") filterIsActiveOnly: Boolean,
        @Query("minBirthYear") minBirthYear: Int
    ): Response<HurricaneResponse>

}
