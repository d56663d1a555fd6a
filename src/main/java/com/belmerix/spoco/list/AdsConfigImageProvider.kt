/*
 * Returns feedNativeAd's adUnit on each call, throwing if feedNativeAd is null.
 */
package com.belmerix.spoco.list

internal class AdsConfigImageProvider(
        private val config: MobileWebArticleActivity.AdsConfig
) : () -> Any? {
    override fun invoke() = config.feedNativeAd!!.adUnit
}
