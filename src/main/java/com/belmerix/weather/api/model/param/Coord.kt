/*
 * Holds a latitude and longitude read from the lat and lon JSON keys. Each may be null on its own,
 * since Gson fills only the keys present in the input.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Coord(
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("lon") val longitude: Double? = null
) : Serializable {
    companion object Static {
        @JvmStatic
        fun fromJson(json: String): Coord = GsonBuilder().create().fromJson(json, Coord::class.java)
        @JvmStatic
        fun toJson(pojo: Coord): String = GsonBuilder().create().toJson(pojo)
        @JvmStatic
        fun toJsonPretty(pojo: Coord): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        // region << Serializable Object Management >>
        private const val serialVersionUID: Long = -15032L
        // endregion
    }

    fun hasLatitude() = latitude != null
    fun hasLongitude() = longitude != null

}
