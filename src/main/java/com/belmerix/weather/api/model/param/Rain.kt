package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Rain volume over the last hour and the last three hours; null when the key is absent.
 */
data class Rain(
    @SerializedName("1h")
    val precipVol1h: Double? = null,

    @SerializedName("3h")
    val precipVol3h: Double? = null
) : Serializable
