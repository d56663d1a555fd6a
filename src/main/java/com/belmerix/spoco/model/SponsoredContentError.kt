package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonFieldName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so absent values stay 0 or null.
 */
@Keep
@Parcelize
data class SponsoredContentError(
        @field:JsonFieldName("code")
        val code: Int = 0,

        @field:JsonFieldName("message")
        val message: String? = null,

        @field:JsonFieldName("provider")
        val provider: String? = null
) : Parcelable
