/*
 * Models one forecast point as a serializable data class whose nullable properties Gson fills from
 * the JSON keys named in each SerializedName annotation, leaving absent keys at their null
 * default. Each has method reports whether one value arrived, and dateTime turns the seconds in dt
 * into a Date. The companion converts whole points to and from JSON, building a new Gson instance
 * on every call.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.Rain
import com.belmerix.weather.api.model.param.Snow
import com.belmerix.weather.api.model.param.Weather
import java.io.Serializable
import java.util.Date

/**
 * All eighteen constructor properties default to null, so a point may hold any subset of values;
 * the generated equals, hashCode and copy use all eighteen.
 */
data class DataPoint(

    /**
     * Represents the time of this point of forecast.
     * The time is returned as a Unix timestamp.
     */
    @SerializedName("dt")
    val dt: Int? = null,

    /**
     * The time when the sun rises.
     */
    @SerializedName("sunrise")
    val sunrise: Long? = null,

    /**
     * The time when the sun sets.
     */
    @SerializedName("sunset")
    val sunset: Long? = null,

    /**
     * The temperature expected at this time.
     */
    @SerializedName("temp")
    val temp: Double? = null,

    /**
     * The temperature as it feels outside.
     */
    @SerializedName("feels_like")
    val feelsLike: Double? = null,

    /**
     * Pressure.
     */
    @SerializedName("pressure")
    val pressure: Double? = null,

    /**
     * Humidity.
     */
    @SerializedName("humidity")
    val humidity: Double? = null,

    /**
     * Dew point.
     */
    @SerializedName("dew_point")
    val dewPoint: Double? = null,

    /**
     * UV index.
     */
    @SerializedName("uvi")
    val uvi: Double? = null,

    /**
     * Cloudiness.
     */
    @SerializedName("clouds")
    val clouds: Double? = null,

    /**
     * Average visibility.
     */
    @SerializedName("visibility")
    val visibility: Int? = null,

    /**
     * Wind speed.
     */
    @SerializedName("wind_speed")
    val windSpeed: Double? = null,

    /**
     * Wind direction, degrees.
     */
    @SerializedName("wind_deg")
    val windDegree: Double? = null,

    /**
     * Wind gust.
     */
    @SerializedName("wind_gust")
    val windGust: Double? = null,

    /**
     * Rain data.
     */
    @SerializedName("rain")
    val rainData: Rain? = null,

    /**
     * Probability of precipitation.
     */
    @SerializedName("pop")
    val precipitationProbability: Double? = null,

    /**
     * Snow data.
     */
    @SerializedName("snow")
    val snowData: Snow? = null,

    /**
     * This object describes the weather at the timestamp.
     */
    @SerializedName("weather")
    val weatherList: List<Weather>? = null
) : Serializable {

    /**
     * Computed on each read with no backing field, so every access makes a new Date; multiplying
     * by the Long 1000L widens the seconds before scaling, so dt 1600000000 gives 1600000000000
     * milliseconds rather than wrapping as an Int product would.
     */
    @Suppress("unused")
    val dateTime: Date?
        get() = if (hasDt()) Date(dt!!.times(1000L)) else null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasClouds(): Boolean = clouds != null

    /**
     * True exactly when hasDt is true, but it builds a Date through the getter to find out.
     */
    @Suppress("unused")
    fun hasDateTime(): Boolean = dateTime != null

    @Suppress("unused")
    fun hasDewPoint(): Boolean = dewPoint != null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasDt(): Boolean = dt != null

    @Suppress("unused")
    fun hasFeelsLike(): Boolean = feelsLike != null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasHumidity(): Boolean = humidity != null

    @Suppress("unused")
    fun hasPrecipitationProbability(): Boolean = precipitationProbability != null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasPressure(): Boolean = pressure != null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasRainData(): Boolean = rainData != null

    @Suppress("unused")
    fun hasSnowData(): Boolean = snowData != null

    @Suppress("unused")
    fun hasSunrise(): Boolean = sunrise != null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasSunset(): Boolean = sunset != null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasTemp(): Boolean = temp != null

    @Suppress("unused")
    fun hasUvi(): Boolean = uvi != null

    @Suppress("unused")
    fun hasVisibility(): Boolean = visibility != null

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun hasWeatherList(): Boolean = weatherList != null

    @Suppress("unused")
    fun hasWindDegree(): Boolean = windDegree != null

    @Suppress("unused")
    fun hasWindGust(): Boolean = windGust != null

    @Suppress("unused")
    fun hasWindSpeed(): Boolean = windSpeed != null

    @Suppress("unused")
    companion object Static {
        /**
         * As a const in the companion it compiles to a private static field of DataPoint, which is
         * where Java serialization reads the stream version.
         */
        private const val serialVersionUID: Long = -10712L

        /**
         * Gson throws on malformed JSON; keys with no matching SerializedName name are skipped.
         */
        @JvmStatic
        fun fromJson(json: String): DataPoint = GsonBuilder().create().fromJson(json, DataPoint::class.java)

        /**
         * Default Gson leaves null properties out of the output, and dateTime has no field, so it
         * is never written.
         */
        @JvmStatic
        fun toJson(pojo: DataPoint): String = GsonBuilder().create().toJson(pojo)

        /**
         * Same output as toJson, but with line breaks and indentation added by pretty printing.
         */
        @JvmStatic
        fun toJsonPretty(pojo: DataPoint): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
    }
}
