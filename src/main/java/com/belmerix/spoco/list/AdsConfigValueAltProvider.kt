/*
 * Supplies config.articleKey, read afresh on each invocation, as an untyped value.
 */
package com.belmerix.spoco.list

internal class AdsConfigValueAltProvider(
        private val config: MobileWebArticleActivity.AdsConfig
) : () -> Any? {
    override fun invoke() = config.articleKey
}
