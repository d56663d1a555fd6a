/*
 * Holds one page of MobileWebArticle results with its paging counters, parsed by Gson from the
 * named JSON keys and passable between Android components as a Parcelable.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MobileWebResponse(
        @field:SerializedName("resultId")
        val resultId: String,

        @field:SerializedName("validFor")
        val validFor: Int,

        @field:SerializedName("pageSize")
        val pageSize: Int,

        @field:SerializedName("pageNumber")
        val pageNumber: Int,

        @field:SerializedName("totalPages")
        val totalPages: Int,

        @field:SerializedName("totalElements")
        val totalElements: Int,

        @field:SerializedName("content")
        val content: List<MobileWebArticle>
) : Parcelable
