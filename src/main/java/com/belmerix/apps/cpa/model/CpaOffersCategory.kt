package com.belmerix.apps.cpa.model

import android.os.Parcelable

import androidx.annotation.Keep

import json.JsonFieldName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CpaOffersCategory(
    @JsonFieldName("id")
    var id: Int = 0,

    @JsonFieldName("name")
    var name: String? = null,

    @JsonFieldName("parent_id")
    var parentId: Int = 0,


    @JsonFieldName("parent_name")
    var parentName: String? = null,


    @JsonFieldName("count")
    var count: Int = 0
) : Parcelable
