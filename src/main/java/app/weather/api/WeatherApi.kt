package app.weather.api

import com.belmerix.weather.api.model.AirPollutionData
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DailyWeatherForecast
import com.belmerix.weather.api.model.HourlyWeatherForecast
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import q5.Z_2
import s5.f_2
import s5.t_2

interface WeatherApi {
    /**
     * The units and lang values are sent exactly as given. WeatherRepository passes units.value
     * and the default locale's language code.
     */
    @f_2("v3/owm/weather/current")
    suspend fun getCurrentWeather(
        @t_2("lat") latitude: Double,
        @t_2("lon") longitude: Double,
        @t_2("units") units: String,
        @t_2("lang") language: String
    ): Z_2<CurrentWeather>

    /**
     * This takes the same four parameters as getCurrentWeather, so callers can switch between them
     * without changing arguments.
     */
    @f_2("v3/owm/weather/onecall")
    suspend fun getOneCallForecast(
        @t_2("lat") latitude: Double,
        @t_2("lon") longitude: Double,
        @t_2("units") units: String,
        @t_2("lang") language: String
    ): Z_2<OneCallForecast>

    @f_2("v3/owm/weather/forecast/daily")
    suspend fun getDailyForecast(
        @t_2("lat") latitude: Double,
        @t_2("lon") longitude: Double,
        @t_2("units") units: String,
        @t_2("lang") language: String
    ): Z_2<DailyWeatherForecast>

    @f_2("v3/owm/weather/forecast/hourly")
    suspend fun getHourlyForecast(
        @t_2("lat") latitude: Double,
        @t_2("lon") longitude: Double,
        @t_2("units") units: String,
        @t_2("lang") language: String
    ): Z_2<HourlyWeatherForecast>

    /**
     * Only coordinates are sent here. No units or language is included.
     */
    @f_2("v3/owm/weather/air_pollution")
    suspend fun getAirPollution(
        @t_2("lat") latitude: Double,
        @t_2("lon") longitude: Double
    ): Z_2<AirPollutionData>

    /**
     * The path already holds a query string, so the two parameters are appended after it.
     */
    @f_2("v1/hurricanes/latestData?apiKey=YOUR_API_KEY")
    suspend fun getHurricaneData(
        @t_2("filterIsActiveOnly") filterIsActiveOnly: Boolean,
        @t_2("minBirthYear") minBirthYear: Int
    ): Z_2<HurricaneResponse>

}
