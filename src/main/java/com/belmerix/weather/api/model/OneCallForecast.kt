package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Answer of the one-call endpoint: current conditions, minute, hour and day forecasts and the
 * weather alerts of one place. Stored as JSON in forecast_location.forecast. Every part is
 * nullable, as a key missing from the JSON stays null.
 */
data class OneCallForecast(
    @SerializedName("current")
    val currentData: DataPoint? = null,

    @SerializedName("minutely")
    val minutelyList: List<MinutelyData>? = null,

    @SerializedName("hourly")
    val hourlyList: List<DataPoint>? = null,

    @SerializedName("daily")
    val dailyList: List<DailyData>? = null,

    @SerializedName("alerts")
    val alertsList: List<Alert>? = null
) : Serializable
