/*
 * Holds one offer category read from JSON by Gson and passed between components as a Parcelable.
 * Because every property has a default, omitted keys leave name and parentName null and the
 * numbers at 0.
 */
package com.belmerix.apps.cpa.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CpaOffersCategory(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("parent_id")
    var parentId: Int = 0,


    @SerializedName("parent_name")
    var parentName: String? = null,


    @SerializedName("count")
    var count: Int = 0
) : Parcelable
