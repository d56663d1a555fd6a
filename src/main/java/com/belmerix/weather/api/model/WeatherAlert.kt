/*
 * Holds one weather alert as Gson-mapped fields, keyed by the JSON names in the SerializedName
 * annotations, with a nested type for the zones it affects. Both classes implement Serializable
 * with fixed serialVersionUID constants, so Java serialization can check stream compatibility.
 * Only id and the zone type and id are required; other fields default to zero, null or an empty
 * list.
 */
package com.belmerix.weather.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WeatherAlert(
    @SerializedName("id")
    var id: String,
    @SerializedName("dateSent")
    var dateSent: Long = 0,
    @SerializedName("dateEffective")
    var dateEffective: Long = 0,
    @SerializedName("dateOnset")
    var dateOnset: Long = 0,
    @SerializedName("dateExpires")
    var dateExpires: Long = 0,
    @SerializedName("areaDescription")
    var areaDescription: String? = null,
    @SerializedName("severity")
    var severity: String? = null,
    @SerializedName("certainty")
    var certainty: String? = null,
    @SerializedName("urgency")
    var urgency: String? = null,
    @SerializedName("senderName")
    var senderName: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("instruction")
    var instruction: String? = null,
    @SerializedName("response")
    var response: String? = null,
    @SerializedName("event")
    var event: String? = null,
    @SerializedName("headline")
    var headline: String? = null,
    @SerializedName("nwsHeadline")
    var nwsHeadline: List<String>? = null,
    @SerializedName("polygon")
    var polygon: List<List<Double>>? = null,
    @SerializedName("multiPolygon")
    var multiPolygon: List<List<List<Double>>> = arrayListOf(),
    @SerializedName("affectedZoneIDs")
    var affectedZoneIDs: List<AffectedZoneID> = arrayListOf()
) : Serializable {

    /**
     * This is the Int overload of the dateExpires setter; toLong widens without loss, so 1700 is
     * stored as 1700L.
     */
    fun setDateExpires(dateExpires: Int) {
        this.dateExpires = dateExpires.toLong()
    }

    /**
     * One affected zone; both fields are non-null Strings, so every zone needs a type and an id.
     */
    data class AffectedZoneID(
        @SerializedName("type")
        var type: String,
        @SerializedName("id")
        var id: String
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -30
        }
    }

    companion object {
        private const val serialVersionUID: Long = -57
    }
}
