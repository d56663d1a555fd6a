/*
 * Holds one forecast entry that Gson reads from and writes to JSON, with every property nullable
 * so a key missing from the input simply stays null. Each has-method reports whether its property
 * is present. The companion builds a new Gson instance on each call. The raw dt is private and is
 * read only through dateTime.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class ForecastData(
    @SerializedName("dt") private val dt: Int? = null,
    @SerializedName("sunrise") val sunrise: Long? = null,
    @SerializedName("sunset") val sunset: Long? = null,
    @SerializedName("temp") val tempData: Temp? = null,
    @SerializedName("feels_like") val feelsLikeData: FeelsLike? = null,
    @SerializedName("pressure") val pressure: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("weather") val weatherList: List<Weather>? = null,
    @SerializedName("speed") val speed: Double? = null,
    @SerializedName("deg") val degree: Double? = null,
    @SerializedName("clouds") val cloud: Double? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("rain") val rain: Double? = null,
    @SerializedName("snow") val snow: Double? = null,
    @SerializedName("pop") val precipitationProbability: Double? = null
): Serializable {
    companion object Static {

        /**
         * Fixes the Java serialization identity, so changing it makes previously serialized
         * instances unreadable.
         */
        private const val serialVersionUID = -133695937049542L

        @JvmStatic fun fromJson(json: String): ForecastData = run {
            GsonBuilder().create().fromJson(json, ForecastData::class.java)
        }
        /**
         * Gson omits null properties by default, so absent values are dropped instead of written
         * as null.
         */
        @JvmStatic fun toJson(pojo: ForecastData): String = run {
            GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic fun toJsonPretty(pojo: ForecastData): String = run {
            GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }

    // dt holds seconds since the epoch
    val dateTime: Date?
        get() = dt?.let { Date(it * 1000L) }
    /**
     * The getter multiplies by 1000L, which makes the product a Long: dt 1600000000 becomes
     * 1600000000000 ms, which an Int product would overflow.
     */
    fun hasDateTime() = dateTime != null

    /**
     * Unlike dt, sunrise and sunset stay raw numbers with no conversion to Date.
     */
    fun hasSunrise(): Boolean = sunrise != null
    fun hasSunset(): Boolean = sunset != null

    fun hasTempData(): Boolean = tempData != null
    fun hasFeelsLikeData(): Boolean = feelsLikeData != null

    fun hasPressure(): Boolean = pressure != null
    fun hasHumidity(): Boolean = humidity != null

    /**
     * Returns true even for an empty list.
     */
    fun hasWeatherList(): Boolean = weatherList != null

    fun hasSpeed(): Boolean = speed != null
    fun hasDegree(): Boolean = degree != null
    fun hasCloud(): Boolean = cloud != null
    fun hasUvi(): Boolean = uvi != null

    fun hasRain(): Boolean = rain != null
    fun hasSnow(): Boolean = snow != null
    fun hasPrecipitationProbability(): Boolean = precipitationProbability != null

}
