/*
 * Wraps the WeatherAlert list read from the JSON key alerts, which defaults to empty, as a
 * Serializable object.
 */
package com.belmerix.weather.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WeatherAlerts(
    @SerializedName("alerts")
    var alerts: List<WeatherAlert> = arrayListOf(),
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -94
    }
}
