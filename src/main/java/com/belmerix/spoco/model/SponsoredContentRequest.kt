/*
 * Holds request fields that Gson writes as JSON under each @SerializedName key; Parcelize lets the
 * object travel inside a Bundle or Intent.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SponsoredContentRequest(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("userClass")
    val userClass: String,
    @SerializedName("screenName")
    val screenName: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("versionCode")
    val versionCode: Int,
    @SerializedName("resultId")
    val resultId: String = "",
    @SerializedName("startFrom")
    val startFrom: Int = 0
) : Parcelable
