package com.belmerix.weather.api.model

import com.belmerix.weather.api.model.param.ForecastData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Answer of the daily-forecast endpoint: one entry per day.
 */
data class DailyWeatherForecast(
    @SerializedName("list")
    val dataList: List<ForecastData>? = null
) : Serializable
