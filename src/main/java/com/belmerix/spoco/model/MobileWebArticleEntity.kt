package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

/**
 * listContent is used only for "ul" entities; other types read content.
 */
@Parcelize
@Keep
data class MobileWebArticleEntity(
    @b("type")
    val type: String,
    @b("content")
    val content: String,
    @b("listContent")
    val listContent: List<String>
) : Parcelable
