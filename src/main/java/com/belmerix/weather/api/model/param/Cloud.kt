/*
 * Wraps the single value under the JSON key all as a nullable Double, with Gson-based conversion
 * to and from text and a check for whether the value was present.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Cloud(
    @SerializedName("all") val cloud: Double? = null
) : Serializable {
    companion object Static {
        @JvmStatic
        fun fromJson(json: String): Cloud = GsonBuilder().create().fromJson(json, Cloud::class.java)
        @JvmStatic
        fun toJson(pojo: Cloud): String = GsonBuilder().create().toJson(pojo)
        @JvmStatic
        fun toJsonPretty(pojo: Cloud): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        // region << Serializable Object Management >>
        private const val serialVersionUID: Long = -4320251L
        // endregion
    }

    /**
     * Returns false when the all key was missing from the parsed JSON, or when the object was
     * built without a value.
     */
    fun hasCloud() = cloud != null
}
