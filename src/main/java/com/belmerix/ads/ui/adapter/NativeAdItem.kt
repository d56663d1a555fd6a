package com.belmerix.ads.ui.adapter

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * A loaded native ad and the view it was rendered into.
 */
class NativeAdItem(val nativeAdView: MaxNativeAdView, val maxAd: MaxAd)
