package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One minute of the precipitation forecast.
 */
data class MinutelyData(
    /**
     * Precipitation volume for this minute; null when the key is absent.
     */
    @SerializedName("precipitation")
    val precipitation: Double? = null
) : Serializable
