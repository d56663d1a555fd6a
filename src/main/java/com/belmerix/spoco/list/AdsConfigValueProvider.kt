/*
 * A no-argument function that reads config.articleKey at each call.
 */
package com.belmerix.spoco.list

internal class AdsConfigValueProvider(
        private val config: MobileWebArticleActivity.AdsConfig
) : () -> Any? {
    override fun invoke() = config.articleKey
}
