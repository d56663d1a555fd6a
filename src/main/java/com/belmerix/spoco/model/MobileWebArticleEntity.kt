/*
 * Describes one content block of an article; toHtmlElement uses its type to decide how to turn it
 * into an HTML element.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
@Keep
data class MobileWebArticleEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("listContent")
    val listContent: List<String>
) : Parcelable
