package com.belmerix.spoco.list

import ads.AdRequest

internal class ActivityAdRequestProvider(
        private val activity: MobileWebArticleActivity,
        private val config: MobileWebArticleActivity.AdsConfig
) : () -> Any? {
    override fun invoke(): Any? {
        // Article slot key; ActivityAltAdRequestProvider differs only by using feedNativeAd
        // instead.
        val key = config.articleNativeAd!!.adUnit
        // Falls back to the numeric id when the article has no slug
        val slug = activity.articleSlug ?: activity.articleId.toString()
        return AdRequest(activity, config, key, slug)
    }
}
