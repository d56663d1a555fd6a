/*
 * Holds snow volumes read from the JSON keys "1h" and "3h", each nullable so that a key missing
 * from the input leaves its field null. The has-methods report which volumes are present. The
 * companion builds a new default Gson on each call to parse or print, and the class is
 * Java-Serializable under a fixed version id.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Snow(

        @SerializedName("1h")
        val snowVol1h: Double? = null,

        @SerializedName("3h")
        val snowVol3h: Double? = null

) : Serializable {
        
        fun hasSnowVol1h(): Boolean = snowVol1h != null
        
        fun hasSnowVol3h(): Boolean = snowVol3h != null
        
        
        companion object Static {
                private const val serialVersionUID: Long = -80
                
                @JvmStatic
                fun fromJson(json: String): Snow = GsonBuilder().create().fromJson(json, Snow::class.java)
                
                @JvmStatic
                fun toJson(pojo: Snow): String = GsonBuilder().create().toJson(pojo)
                
                @JvmStatic
                fun toJsonPretty(pojo: Snow): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
}
