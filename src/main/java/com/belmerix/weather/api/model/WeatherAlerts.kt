package com.belmerix.weather.api.model

import java.io.Serializable
import z2.b

data class WeatherAlerts(
    @b("alerts")
    var alerts: List<WeatherAlert> = arrayListOf(),
) : Serializable {
    companion object {
        /**
         * Fixed version id keeps serialized instances readable across compatible class changes.
         */
        private const val serialVersionUID: Long = -94
    }
}
