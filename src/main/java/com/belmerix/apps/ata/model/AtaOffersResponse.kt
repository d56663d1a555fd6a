/*
 * Carries one page of AtaOffer results decoded by Gson, with the paging counters beside the
 * content list, and the whole page is Parcelable.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * pageSize and pageNumber describe this page, while totalPages and totalElements describe the
 * whole result set.
 */
@Keep
@Parcelize
data class AtaOffersResponse(@SerializedName(value = "resultId") val resultId: String,
                             @SerializedName(value = "validFor") val validFor: Int,
                             @SerializedName(value = "pageSize") val pageSize: Int,
                             @SerializedName(value = "pageNumber") val pageNumber: Int,
                             @SerializedName(value = "totalPages") val totalPages: Int,
                             @SerializedName(value = "totalElements") val totalElements: Int,
                             @SerializedName(value = "content") val content: List<AtaOffer>): Parcelable
