/*
 * Holds an error's code, message and provider as a Gson-mapped Parcelable, with 0 and null as
 * defaults when built without them.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SponsoredContentError(
        @field:SerializedName("code")
        val code: Int = 0,

        @field:SerializedName("message")
        val message: String? = null,

        @field:SerializedName("provider")
        val provider: String? = null
) : Parcelable
