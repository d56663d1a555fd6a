package com.belmerix.weather.api.model

import java.io.Serializable
import z2.b

data class WeatherAlert(
    @b("id")
    var id: String,
    @b("dateSent")
    var dateSent: Long = 0,
    @b("dateEffective")
    var dateEffective: Long = 0,
    @b("dateOnset")
    var dateOnset: Long = 0,
    @b("dateExpires")
    var dateExpires: Long = 0,
    @b("areaDescription")
    var areaDescription: String? = null,
    @b("severity")
    var severity: String? = null,
    @b("certainty")
    var certainty: String? = null,
    @b("urgency")
    var urgency: String? = null,
    @b("senderName")
    var senderName: String? = null,
    @b("description")
    var description: String? = null,
    @b("instruction")
    var instruction: String? = null,
    @b("response")
    var response: String? = null,
    @b("event")
    var event: String? = null,
    @b("headline")
    var headline: String? = null,
    @b("nwsHeadline")
    var nwsHeadline: List<String>? = null,
    @b("polygon")
    var polygon: List<List<Double>>? = null,
    @b("multiPolygon")
    var multiPolygon: List<List<List<Double>>> = arrayListOf(),
    @b("affectedZoneIDs")
    var affectedZoneIDs: List<AffectedZoneID> = arrayListOf()
) : Serializable {

    /**
     * Takes an Int and widens it to the Long property; its JVM signature differs from the
     * generated Long setter, so both coexist.
     */
    fun setDateExpires(dateExpires: Int) {
        this.dateExpires = dateExpires.toLong()
    }

    /**
     * Must be Serializable, since the affectedZoneIDs list is written along with each
     * WeatherAlert.
     */
    data class AffectedZoneID(
        @b("type")
        var type: String,
        @b("id")
        var id: String
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -30
        }
    }

    companion object {
        /**
         * Fixed version id; changing it breaks reading previously serialized alerts.
         */
        private const val serialVersionUID: Long = -57
    }
}
