/*
 * Models an hourly forecast response, mapping JSON keys onto nullable properties with Gson, with
 * WeatherData entries in the list. The static companion converts JSON text to an instance and
 * back, compact or pretty-printed, building a new Gson on each call. A property stays null when
 * its key is missing, so callers check the has-methods before reading.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.WeatherData
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

/**
 * Use the [.fromJson] method to get an instance of this class, or use
 * [GsonBuilder().create().fromJson(json, HourlyWeatherForecast.class)].
 */
data class HourlyWeatherForecast(
    @field:SerializedName("cod")
    var respCode: String? = null,
    @field:SerializedName("message")
    var message: Double? = null,
    @field:SerializedName("city")
    var cityData: City? = null,
    @field:SerializedName("cnt")
    var dataCount: Int? = null,
    @field:SerializedName("list")
    var dataList: List<WeatherData>? = null
) : Serializable {
    /**
     * Each check only tests for null, so an empty list or a zero count still counts as present.
     */
    fun hasCityData() = cityData != null
    fun hasDataCount() = dataCount != null
    fun hasDataList() = dataList != null
    fun hasMessage() = message != null
    fun hasRespCode() = respCode != null

    companion object Static {
        private const val serialVersionUID = -2659231L

        @JvmStatic
        fun fromJson(json: String): HourlyWeatherForecast {
            return GsonBuilder().create().fromJson(json, HourlyWeatherForecast::class.java)
        }

        @JvmStatic
        fun toJson(pojo: HourlyWeatherForecast): String {
            // Gson leaves null properties out of the output by default, so absent fields stay
            // absent.
            return GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic
        fun toJsonPretty(pojo: HourlyWeatherForecast): String {
            return GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }
}
