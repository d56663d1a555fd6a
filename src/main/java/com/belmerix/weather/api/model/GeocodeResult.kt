package com.belmerix.weather.api.model

import java.io.Serializable
import json.JsonFieldName

/**
 * Serializable also requires the map held in localNames to be serializable at runtime.
 */
data class GeocodeResult(
    @field:JsonFieldName("name") val name: String,
    @field:JsonFieldName("local_names") val localNames: Map<String, String>,
    @field:JsonFieldName("lat") val lat: Double,
    @field:JsonFieldName("lon") val lon: Double,
    @field:JsonFieldName("country") val country: String,
    @field:JsonFieldName("state") val state: String
) : Serializable
