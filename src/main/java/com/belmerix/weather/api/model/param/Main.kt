package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "main" block of the current weather: temperature and its range, in the requested units.
 */
data class Main(
    @SerializedName("temp")
    val temp: Double? = null,

    @SerializedName("temp_min")
    val tempMin: Double? = null,

    @SerializedName("temp_max")
    val tempMax: Double? = null
) : Serializable
