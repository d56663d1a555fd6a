package com.belmerix.weather.api.model

import com.belmerix.weather.api.model.param.Main
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Answer of the current-weather endpoint for one place.
 */
data class CurrentWeather(
    @SerializedName("name")
    val cityName: String? = null,

    @SerializedName("main")
    val mainData: Main? = null
) : Serializable
