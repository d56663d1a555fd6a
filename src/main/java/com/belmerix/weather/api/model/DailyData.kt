/*
 * Holds one day of forecast data parsed from JSON, with every field nullable so that missing keys
 * simply stay null. Gson fills the fields by the serialized names on their backing fields, the has
 * methods report which values arrived, and dateTime turns the epoch-seconds dt into a Date. The
 * companion object converts between JSON text and instances, and the class is Serializable so
 * instances can be passed whole.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.belmerix.weather.api.model.param.FeelsLike
import com.belmerix.weather.api.model.param.Temp
import com.belmerix.weather.api.model.param.Weather
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Weather data points for a single day.
 */
data class DailyData(

    @field:SerializedName("dt") val dt: Int? = null,

    @field:SerializedName("sunrise") val sunrise: Long? = null,

    @field:SerializedName("sunset") val sunset: Long? = null,

    @field:SerializedName("moonrise") val moonrise: Long? = null,

    @field:SerializedName("moonset") val moonset: Long? = null,

    @field:SerializedName("moon_phase") val moonPhase: Double? = null,

    @field:SerializedName("temp") val tempData: Temp? = null,

    @field:SerializedName("feels_like") val feelsLikeData: FeelsLike? = null,

    @field:SerializedName("pressure") val pressure: Double? = null,

    @field:SerializedName("humidity") val humidity: Double? = null,

    @field:SerializedName("dew_point") val dewPoint: Double? = null,

    @field:SerializedName("uvi") val uvi: Double? = null,

    @field:SerializedName("clouds") val clouds: Double? = null,

    @field:SerializedName("visibility") val visibility: Int? = null,

    @field:SerializedName("wind_speed") val windSpeed: Double? = null,

    @field:SerializedName("wind_deg") val windDegree: Double? = null,

    @field:SerializedName("wind_gust") val windGust: Double? = null,

    @field:SerializedName("pop") val precipitationProbability: Double? = null,

    @field:SerializedName("rain") val rain: Double? = null,

    @field:SerializedName("snow") val snow: Double? = null,

    @field:SerializedName("weather") val weatherList: List<Weather>? = null

) : Serializable {
    /**
     * Each has method is a pure null check, so it returns false both when the key was absent from
     * the JSON and when it was present with a null value.
     */
    fun hasClouds(): Boolean {
        return clouds != null
    }

    /**
     * dateTime is derived only from dt, so this gives the same answer as hasDt.
     */
    fun hasDateTime(): Boolean {
        return dateTime != null
    }

    fun hasDewPoint(): Boolean {
        return dewPoint != null
    }

    fun hasDt(): Boolean {
        return dt != null
    }

    fun hasFeelsLikeData(): Boolean {
        return feelsLikeData != null
    }

    fun hasHumidity(): Boolean {
        return humidity != null
    }

    fun hasMoonPhase(): Boolean {
        return moonPhase != null
    }

    fun hasMoonrise(): Boolean {
        return moonrise != null
    }

    fun hasMoonset(): Boolean {
        return moonset != null
    }

    fun hasPrecipitationProbability(): Boolean {
        return precipitationProbability != null
    }

    fun hasPressure(): Boolean {
        return pressure != null
    }

    fun hasRain(): Boolean {
        return rain != null
    }

    fun hasSnow(): Boolean {
        return snow != null
    }

    fun hasSunrise(): Boolean {
        return sunrise != null
    }

    fun hasSunset(): Boolean {
        return sunset != null
    }

    fun hasTempData(): Boolean {
        return tempData != null
    }

    fun hasUvi(): Boolean {
        return uvi != null
    }

    fun hasVisibility(): Boolean {
        return visibility != null
    }

    fun hasWeatherList(): Boolean {
        return weatherList != null
    }

    fun hasWindDegree(): Boolean {
        return windDegree != null
    }

    fun hasWindGust(): Boolean {
        return windGust != null
    }

    fun hasWindSpeed(): Boolean {
        return windSpeed != null
    }

    // dt is in seconds since the epoch
    val dateTime: Date?
        get() {
            // dt is widened to Long before multiplying to avoid Int overflow: for dt = 1600000000,
            // Int math would exceed 2147483647, while Long math gives 1600000000000 milliseconds.
            return dt?.let { Date(it.toLong() * 1000) }
        }

    companion object Static {
        /**
         * Java serialization checks this value when reading, so changing it makes previously
         * serialized instances unreadable.
         */
        private const val serialVersionUID: Long = -10712

        @JvmStatic
        fun fromJson(json: String): DailyData {
            // A new Gson is built on every call. Keys missing from the JSON leave their fields
            // null, and malformed JSON makes Gson throw.
            return GsonBuilder().create().fromJson(json, DailyData::class.java)
        }

        @JvmStatic
        fun toJson(pojo: DailyData): String {
            // Default Gson leaves out null fields, and dateTime has no backing field, so neither
            // appears in the output.
            return GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic
        fun toJsonPretty(pojo: DailyData): String {
            // This produces the same content as toJson, only indented across several lines.
            return GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }
}
