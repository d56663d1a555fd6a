package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonFieldName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MobileWebResponse(
        @field:JsonFieldName("resultId")
        val resultId: String,

        @field:JsonFieldName("validFor")
        val validFor: Int,

        @field:JsonFieldName("pageSize")
        val pageSize: Int,

        @field:JsonFieldName("pageNumber")
        val pageNumber: Int,

        @field:JsonFieldName("totalPages")
        val totalPages: Int,

        @field:JsonFieldName("totalElements")
        val totalElements: Int,

        @field:JsonFieldName("content")
        val content: List<MobileWebArticle>
) : Parcelable
