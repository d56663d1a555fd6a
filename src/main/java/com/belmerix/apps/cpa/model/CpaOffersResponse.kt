package com.belmerix.apps.cpa.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Data class to store a cpa offers response. */
@Keep
@Parcelize
data class CpaOffersResponse(
    /** Result id. */
    @SerializedName("resultId")
    var resultId: String? = null,

    /** Start offset. */
    @SerializedName("startResult")
    var startResult: Int = 0,

    /** End offset. */
    @SerializedName("endResult")
    var endResult: Int = 0,

    /** Total results. */
    @SerializedName("totalResults")
    var totalResults: Int = 0,

    /** Validity period. */
    @SerializedName("validFor")
    var validFor: Long = 0,

    /** List with the available offers. */
    @SerializedName("offers")
    var cpaOffers: MutableList<CpaOffer> = mutableListOf(),
) : Parcelable
