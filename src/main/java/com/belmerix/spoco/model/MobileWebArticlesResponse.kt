package com.belmerix.spoco.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the sponsored-articles feed (api/v1/sponsored/targeted): the articles of the page, the
 * number of the last one (counted from 1) and how many the feed holds in all.
 */
data class MobileWebArticlesResponse(
    @SerializedName("articles")
    val articles: List<MobileWebArticle>,
    @SerializedName("endResult")
    val endResult: Int,
    @SerializedName("totalResults")
    val totalResults: Int
) {

    /**
     * One sponsored article. target "app" opens it in the app's reader, anything else in the
     * browser at link.
     */
    data class MobileWebArticle(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("headline")
        val headline: String?,
        @SerializedName("description")
        val description: String,
        @SerializedName("affiliate")
        val affiliate: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("imageScaled")
        val imageScaled: String?,
        @SerializedName("link")
        val link: String?,
        @SerializedName("target")
        val target: String?,
        @SerializedName("pubDate")
        val pubDate: String
    )
}
