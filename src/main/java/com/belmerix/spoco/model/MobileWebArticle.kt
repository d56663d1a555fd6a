package com.belmerix.spoco.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import z2.b

/**
 * Only id, name and title are non-null. featuredImageAttribution is a var, so it can change after
 * construction.
 */
@Parcelize
@Keep
data class MobileWebArticle(
    @b("id")
    val id: Int,
    @b("name")
    val name: String,
    @b("title")
    val title: String,
    @b("description")
    val description: String?,
    @b("entities")
    val entities: List<MobileWebArticleEntity>?,
    @b("featuredImage")
    val featuredImage: String?,
    @b("featuredImageAttribution")
    var featuredImageAttribution: String?,
    @b("metaData")
    val metaData: MobileWebArticleMetaData?
) : Parcelable
