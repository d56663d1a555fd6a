/*
 * Holds one article as Gson parses it from JSON fields of the same names, and lets it pass between
 * Android components as a Parcelable.
 */
package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Only description, entities, the image fields and metaData may be null, and
 * featuredImageAttribution is the only mutable field.
 */
@Parcelize
@Keep
data class MobileWebArticle(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("entities")
    val entities: List<MobileWebArticleEntity>?,
    @SerializedName("featuredImage")
    val featuredImage: String?,
    @SerializedName("featuredImageAttribution")
    var featuredImageAttribution: String?,
    @SerializedName("metaData")
    val metaData: MobileWebArticleMetaData?
) : Parcelable
