/*
 * Describes one app offer that Gson reads from JSON by the serialized names, Room stores as a row
 * of the cpaOffer table, and Parcelize passes between components. Every property has a default, so
 * Kotlin also emits a no-argument constructor, and any JSON key that is left out keeps its empty
 * or zero value.
 */
package com.belmerix.apps.cpa.model

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * appId is the primary key and order carries a unique index, so storing two offers that share
 * either value conflicts. With the defaults, two offers that both leave appId empty, or both leave
 * order at 0, collide.
 */
@Keep
@Entity(
    tableName = "cpaOffer",
    indices = [
        Index(value = ["order"], unique = true)
    ]
)
@Parcelize
data class CpaOffer(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("appName")
    var appName: String = "",

    @SerializedName("appId")
    @PrimaryKey
    var appId: String = "",


    @SerializedName("appCategory")
    var appCategory: String = "",

    @SerializedName("subCategory")
    var subCategory: String = "",

    @SerializedName("appDescription")
    var appDescription: String = "",

    @SerializedName("link")
    var link: String = "",

    @SerializedName("icon")
    var icon: String = "",

    @SerializedName("pixel")
    var pixel: String = "",

    @SerializedName("rating_average")
    var ratingAverage: Float = 0f,

    @SerializedName("order")
    var order: Int = 0,

    @SerializedName("rpm")
    var rpm: Float = 0f,

    @SerializedName("target")
    var target: String = ""

) : Parcelable {

    /**
     * Compares all thirteen constructor properties one by one. hashCode is left to the data class,
     * which uses the same properties, so equal offers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other class is unequal. A data class is final, so only CpaOffer instances
        // get past this check.
        if (javaClass != other?.javaClass) return false

        other as CpaOffer

        if (id != other.id) return false
        if (appName != other.appName) return false
        if (appId != other.appId) return false
        if (appCategory != other.appCategory) return false
        if (subCategory != other.subCategory) return false
        if (appDescription != other.appDescription) return false
        if (link != other.link) return false
        if (icon != other.icon) return false
        if (pixel != other.pixel) return false
        // Float fields compare by IEEE value here, so 0f matches -0f and NaN never matches. An
        // offer whose rating or rpm is NaN therefore equals only itself, through the identity
        // check above.
        if (ratingAverage != other.ratingAverage) return false
        if (order != other.order) return false
        if (rpm != other.rpm) return false
        if (target != other.target) return false

        return true
    }
}
