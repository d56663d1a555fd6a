package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One weather condition: its condition code (for example 500 for light rain), the short and the
 * longer description and the icon code (for example "10d").
 */
data class Weather(
    @SerializedName("id")
    val conditionId: Int? = null,

    @SerializedName("main")
    val mainInfo: String? = null,

    @SerializedName("description")
    val moreInfo: String? = null,

    @SerializedName("icon")
    val iconCode: String? = null
) : Serializable
