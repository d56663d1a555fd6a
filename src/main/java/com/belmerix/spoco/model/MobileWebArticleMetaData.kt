package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

/**
 * erpm stays a String; no numeric parsing happens here.
 */
@Parcelize
@Keep
data class MobileWebArticleMetaData(
    @b("erpm")
    val erpm: String
) : Parcelable
