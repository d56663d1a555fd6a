/*
 * Models one set of temperatures read from the JSON keys day, min, max, night, eve and morn. Each
 * value is nullable, so a missing key leaves its field null. The has-methods report which readings
 * are present. The companion builds a new default Gson on each call to parse or print, and the
 * class is Java-Serializable under a fixed version id.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Temp(

        @SerializedName("day")
        val tempDay: Double? = null,

        @SerializedName("min")
        val tempMin: Double? = null,

        @SerializedName("max")
        val tempMax: Double? = null,

        @SerializedName("night")
        val tempNight: Double? = null,

        @SerializedName("eve")
        val tempEvening: Double? = null,

        @SerializedName("morn")
        val tempMorning: Double? = null

) : Serializable {
        
        fun hasTempDay(): Boolean = tempDay != null
        
        fun hasTempEvening(): Boolean = tempEvening != null
        
        fun hasTempMax(): Boolean = tempMax != null
        
        fun hasTempMin(): Boolean = tempMin != null
        
        fun hasTempMorning(): Boolean = tempMorning != null
        
        fun hasTempNight(): Boolean = tempNight != null
        
        
        companion object Static {
                private const val serialVersionUID: Long = -38
                
                @JvmStatic
                fun fromJson(json: String): Temp = GsonBuilder().create().fromJson(json, Temp::class.java)
                
                @JvmStatic
                fun toJson(pojo: Temp): String = GsonBuilder().create().toJson(pojo)
                
                @JvmStatic
                fun toJsonPretty(pojo: Temp): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
}
