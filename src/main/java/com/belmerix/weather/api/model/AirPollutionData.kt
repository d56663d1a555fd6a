package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import json.JsonFieldName
import java.io.Serializable

/**
 * Only the top-level fields are nullable; check coord and list for null before use.
 */
data class AirPollutionData (

  @JsonFieldName("coord") val coord : Coord? = null,
  @JsonFieldName("list") val list : List<Reading>? = null
) : Serializable {

  companion object Static {
    /**
     * A fixed UID keeps serialized instances readable while the field layout stays the same.
     */
    private const val serialVersionUID = -83L

    /**
     * Each call builds a new Gson instance.
     */
    @JvmStatic fun toJson(pojo: AirPollutionData): String = GsonBuilder().create().toJson(pojo)
    @JvmStatic fun toJsonPretty(pojo: AirPollutionData): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
    @JvmStatic fun fromJson(json: String): AirPollutionData = GsonBuilder().create().fromJson(json, AirPollutionData::class.java)
  }
  data class Coord (

    @JsonFieldName("lat") val lat : Double,
    @JsonFieldName("lon") val lon : Double
  ) : Serializable

  data class Reading (

    @JsonFieldName("main") val main : Main,
    @JsonFieldName("components") val components : Map<String, Double>,
    @JsonFieldName("dt") val dt : Long
  ) : Serializable

  data class Main (

    @JsonFieldName("aqi") val aqi : Long
  ) : Serializable
}
