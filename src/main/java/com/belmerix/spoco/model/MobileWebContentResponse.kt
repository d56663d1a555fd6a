package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

/**
 * Parcelable, so the response and its nested article can go in a Bundle together.
 */
@Parcelize
@Keep
data class MobileWebContentResponse(
        @b("resultId")
        val resultId: String,
        @b("validFor")
        val validFor: Int,
        @b("content")
        val content: MobileWebArticle
) : Parcelable
