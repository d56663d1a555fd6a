/*
 * Records native ad load results for the "activity_open" placement in the shared
 * ActivityOpenAdLoader state. On success it stores the ad, clears the loading flag and stamps the
 * load time. On failure it clears the ad and the flag. Each callback calls the reporting
 * superclass first. Extra report attributes carry the loader's target name.
 */
package com.belmerix.ads.ui

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.view.ReportingNativeAdListener
import timber.log.Timber

class ActivityOpenAdListener(
    private val loader: ActivityOpenAdLoader,
    context: Context,
    adUnitId: String
) : ReportingNativeAdListener(context, adUnitId, "activity_open") {

    override val additionalAttrs: Map<String, String>
        get() = mapOf(
            "target" to (loader.targetName ?: "")
        )

    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        super.onNativeAdLoadFailed(adUnitId, maxError)
        Timber.e("onNativeAdLoadFailed: $adUnitId, $maxError")
        loader.maxAd = null
        loader.isLoading = false
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        super.onNativeAdLoaded(nativeAdView, maxAd)
        Timber.d("onNativeAdLoaded: $maxAd")
        loader.maxAd = maxAd
        loader.isLoading = false
        loader.adLoadedAt = System.currentTimeMillis()
    }
}
