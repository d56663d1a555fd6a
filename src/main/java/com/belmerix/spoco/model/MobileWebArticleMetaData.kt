/*
 * Wraps the article metadata, holding one required string read from the erpm JSON field.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
@Keep
data class MobileWebArticleMetaData(
    @SerializedName("erpm")
    val erpm: String
) : Parcelable
