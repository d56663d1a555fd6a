/*
 * Models a minutely forecast response, mapping JSON keys onto nullable properties with Gson, with
 * MinutelyData entries in the list. The companion's static methods parse JSON into an instance and
 * write it back, compact or indented, creating a new Gson each call. Properties missing from the
 * JSON stay null, which the has-methods report.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.belmerix.weather.api.model.param.City
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

/**
 * Use the [.fromJson] method to get an instance of this class, or use
 * [GsonBuilder().create().fromJson(json, MinutelyWeatherForecast.class)].
 */
data class MinutelyWeatherForecast(
    @field:SerializedName("cod")
    var respCode: String? = null,
    @field:SerializedName("message")
    var message: Double? = null,
    @field:SerializedName("city")
    var cityData: City? = null,
    @field:SerializedName("cnt")
    var dataCount: Int? = null,
    @field:SerializedName("list")
    var dataList: List<MinutelyData>? = null
) : Serializable {
    fun hasCityData() = cityData != null
    fun hasDataCount() = dataCount != null
    /**
     * Only null is tested; an empty list still returns true.
     */
    fun hasDataList() = dataList != null
    fun hasMessage() = message != null
    fun hasRespCode() = respCode != null

    companion object Static {
        private const val serialVersionUID = -22933L

        @JvmStatic
        fun fromJson(json: String): MinutelyWeatherForecast {
            return GsonBuilder().create().fromJson(json, MinutelyWeatherForecast::class.java)
        }

        @JvmStatic
        fun toJson(pojo: MinutelyWeatherForecast): String {
            return GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic
        fun toJsonPretty(pojo: MinutelyWeatherForecast): String {
            // Same content as toJson, with newlines and indentation added; null properties are
            // still omitted.
            return GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }
}
