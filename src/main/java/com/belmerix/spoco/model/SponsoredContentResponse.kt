/*
 * Holds a reply that Gson reads from the JSON keys in each @SerializedName, with a result range
 * and total, errors and articles; it is Parcelable for Bundle transport.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for keys absent from the JSON.
 */
@Keep
@Parcelize
data class SponsoredContentResponse(
    @SerializedName("resultId")
    val resultId: String? = null,
    @SerializedName("startResult")
    val startResult: Int = 0,
    @SerializedName("endResult")
    val endResult: Int = 0,
    @SerializedName("totalResults")
    val totalResults: Int = 0,
    @SerializedName("validFor")
    val validFor: Int = 0,
    @SerializedName("errors")
    val errors: List<SponsoredContentError> = emptyList(),
    @SerializedName("articles")
    val articles: List<SponsoredContentArticle> = emptyList()
) : Parcelable
