/*
 * Top-level response wrapping one article with its result id and an integer validFor, all parsed
 * by Gson and parcelable.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
@Keep
data class MobileWebContentResponse(
        @SerializedName("resultId")
        val resultId: String,
        @SerializedName("validFor")
        val validFor: Int,
        @SerializedName("content")
        val content: MobileWebArticle
) : Parcelable
