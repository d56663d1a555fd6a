/*
 * Holds one city's record as read from JSON. Gson maps each quoted key to a nullable property, so
 * any key missing from the input leaves that property null. The companion converts between JSON
 * text and instances, and the has* checks report which values actually arrived.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class City(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("coord") val coordData: Coord? = null,
    @SerializedName("country") val countryCode: String? = null,
    @SerializedName("population") val population: Long? = null,
    @SerializedName("timezone") val timezone: Long? = null,
    @SerializedName("sunrise") val sunrise: Long? = null,
    @SerializedName("sunset") val sunset: Long? = null
) : Serializable {
    companion object Static {
        @JvmStatic
        fun fromJson(json: String): City = GsonBuilder().create().fromJson(json, City::class.java)
        @JvmStatic
        fun toJson(pojo: City): String = GsonBuilder().create().toJson(pojo)
        @JvmStatic
        fun toJsonPretty(pojo: City): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        // region << Serializable Object Management >>
        private const val serialVersionUID: Long = -2094811L
        // endregion
    }

    fun hasCoordData() = coordData != null
    fun hasCountryCode() = countryCode != null
    fun hasId() = id != null
    fun hasName() = name != null
    fun hasPopulation() = population != null
    fun hasSunrise() = sunrise != null

    fun hasSunset() = sunset != null

    fun hasTimezone() = timezone != null

}
