package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import json.JsonFieldName
import java.io.Serializable
import java.util.Date

/**
 * Every field is nullable and defaults to null, so any key may be absent; the has* methods report
 * which ones are present.
 */
data class ForecastData(
    @JsonFieldName("dt") private val dt: Int? = null,
    @JsonFieldName("sunrise") val sunrise: Long? = null,
    @JsonFieldName("sunset") val sunset: Long? = null,
    @JsonFieldName("temp") val tempData: Temp? = null,
    @JsonFieldName("feels_like") val feelsLikeData: FeelsLike? = null,
    @JsonFieldName("pressure") val pressure: Double? = null,
    @JsonFieldName("humidity") val humidity: Double? = null,
    @JsonFieldName("weather") val weatherList: List<Weather>? = null,
    @JsonFieldName("speed") val speed: Double? = null,
    @JsonFieldName("deg") val degree: Double? = null,
    @JsonFieldName("clouds") val cloud: Double? = null,
    @JsonFieldName("uvi") val uvi: Double? = null,
    @JsonFieldName("rain") val rain: Double? = null,
    @JsonFieldName("snow") val snow: Double? = null,
    @JsonFieldName("pop") val precipitationProbability: Double? = null
): Serializable {
    companion object Static {

        /**
         * Keep this value fixed so instances serialized earlier still deserialize; change it only
         * when the stored form becomes incompatible.
         */
        private const val serialVersionUID = -133695937049542L

        @JvmStatic fun fromJson(json: String): ForecastData = run {
            GsonBuilder().create().fromJson(json, ForecastData::class.java)
        }
        @JvmStatic fun toJson(pojo: ForecastData): String = run {
            GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic fun toJsonPretty(pojo: ForecastData): String = run {
            GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }

    // dt holds seconds since the epoch
    fun getDateTime(): Date? = dt?.let { Date(it * 1000L) }
    /**
     * dt is private, so callers can test for it only through this.
     */
    fun hasDateTime() = getDateTime() != null

    fun hasSunrise(): Boolean = sunrise != null
    fun hasSunset(): Boolean = sunset != null

    fun hasTempData(): Boolean = tempData != null
    fun hasFeelsLikeData(): Boolean = feelsLikeData != null

    fun hasPressure(): Boolean = pressure != null
    fun hasHumidity(): Boolean = humidity != null

    fun hasWeatherList(): Boolean = weatherList != null

    fun hasSpeed(): Boolean = speed != null
    fun hasDegree(): Boolean = degree != null
    fun hasCloud(): Boolean = cloud != null
    fun hasUvi(): Boolean = uvi != null

    fun hasRain(): Boolean = rain != null
    fun hasSnow(): Boolean = snow != null
    fun hasPrecipitationProbability(): Boolean = precipitationProbability != null

}
