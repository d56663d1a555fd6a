package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonFieldName
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default: null resultId, zero counts, empty lists. The errors and articles
 * lists are non-null types, so never null.
 */
@Keep
@Parcelize
data class SponsoredContentResponse(
    @JsonFieldName("resultId")
    val resultId: String? = null,
    @JsonFieldName("startResult")
    val startResult: Int = 0,
    @JsonFieldName("endResult")
    val endResult: Int = 0,
    @JsonFieldName("totalResults")
    val totalResults: Int = 0,
    @JsonFieldName("validFor")
    val validFor: Int = 0,
    @JsonFieldName("errors")
    val errors: List<SponsoredContentError> = emptyList(),
    @JsonFieldName("articles")
    val articles: List<SponsoredContentArticle> = emptyList()
) : Parcelable
