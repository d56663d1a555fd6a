/*
 * Holds one geocoding match as a Java-serializable value: place name, per-language names,
 * coordinates, country and state, read from JSON through Gson.
 */
package com.belmerix.weather.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName ties a property to its JSON key.
 */
data class GeocodeResult(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("local_names") val localNames: Map<String, String>,
    @field:SerializedName("lat") val lat: Double,
    @field:SerializedName("lon") val lon: Double,
    @field:SerializedName("country") val country: String,
    @field:SerializedName("state") val state: String
) : Serializable
