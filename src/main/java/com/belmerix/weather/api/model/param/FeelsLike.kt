package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Felt temperatures of one day.
 */
data class FeelsLike(
    @SerializedName("day")
    val tempDay: Double? = null
) : Serializable
