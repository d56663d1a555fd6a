package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * One step of the hourly forecast.
 */
data class WeatherData(
    /**
     * Unix time in seconds.
     */
    @SerializedName("dt")
    val dt: Int? = null,

    @SerializedName("pop")
    val precipitationProbability: Double? = null,

    @SerializedName("weather")
    val weatherList: List<Weather>? = null
) : Serializable {

    /**
     * dt in milliseconds as a Date; null when dt is absent.
     */
    val dateTime: Date?
        get() = dt?.let { Date(it.toLong() * 1000) }
}
