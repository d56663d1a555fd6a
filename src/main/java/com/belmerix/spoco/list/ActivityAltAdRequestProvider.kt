package com.belmerix.spoco.list

import ads.AdRequest

internal class ActivityAltAdRequestProvider(
        private val activity: MobileWebArticleActivity,
        private val config: MobileWebArticleActivity.AdsConfig
) : () -> Any? {
    override fun invoke(): Any? {
        // Feed slot key; otherwise this builds the same request as ActivityAdRequestProvider.
        val key = config.feedNativeAd!!.adUnit
        // Falls back to the numeric id when the article has no slug
        val slug = activity.articleSlug ?: activity.articleId.toString()
        return AdRequest(activity, config, key, slug)
    }
}
