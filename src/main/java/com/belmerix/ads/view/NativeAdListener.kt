package com.belmerix.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener

/**
 * The native ad callbacks of MaxNativeAdListener plus an impression callback. Set as both the
 * native ad listener and the revenue listener of a loader, a paid revenue is the impression.
 */
abstract class NativeAdListener : MaxNativeAdListener(), MaxAdRevenueListener {

    open fun onNativeAdImpression(maxAd: MaxAd) {
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        onNativeAdImpression(ad)
    }
}
