package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonFieldName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SponsoredContentRequest(
    @JsonFieldName("deviceId")
    val deviceId: String,
    @JsonFieldName("userClass")
    val userClass: String,
    @JsonFieldName("screenName")
    val screenName: String,
    @JsonFieldName("packageName")
    val packageName: String,
    @JsonFieldName("versionCode")
    val versionCode: Int,
    @JsonFieldName("resultId")
    val resultId: String = "",
    @JsonFieldName("startFrom")
    val startFrom: Int = 0
) : Parcelable
