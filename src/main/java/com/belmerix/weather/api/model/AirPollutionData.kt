/*
 * Gson model of an air-pollution response: optional coordinates and a list of readings, each with
 * an AQI, a map of named component values and a dt value. The companion builds a new Gson for
 * every call.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AirPollutionData (

  @SerializedName("coord") val coord : Coord? = null,
  @SerializedName("list") val list : List<Reading>? = null
) : Serializable {

  companion object Static {
    private const val serialVersionUID = -83L

    @JvmStatic fun toJson(pojo: AirPollutionData): String = GsonBuilder().create().toJson(pojo)
    @JvmStatic fun toJsonPretty(pojo: AirPollutionData): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
    /**
     * Gson does not run the constructors of Coord, Reading or Main, so a missing key leaves a
     * non-null property null or zero instead of failing.
     */
    @JvmStatic fun fromJson(json: String): AirPollutionData = GsonBuilder().create().fromJson(json, AirPollutionData::class.java)
  }
  data class Coord (

    @SerializedName("lat") val lat : Double,
    @SerializedName("lon") val lon : Double
  ) : Serializable

  data class Reading (

    @SerializedName("main") val main : Main,
    @SerializedName("components") val components : Map<String, Double>,
    @SerializedName("dt") val dt : Long
  ) : Serializable

  data class Main (

    @SerializedName("aqi") val aqi : Long
  ) : Serializable
}
