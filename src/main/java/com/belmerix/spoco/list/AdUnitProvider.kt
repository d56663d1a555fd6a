/*
 * Returns the article native ad's unit on each call, and throws when articleNativeAd is null.
 */
package com.belmerix.spoco.list

class AdUnitProvider(private val config: MobileWebArticleActivity.AdsConfig) : () -> String {
    override fun invoke(): String = config.articleNativeAd!!.adUnit
}
