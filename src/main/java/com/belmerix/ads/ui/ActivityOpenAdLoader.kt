package com.belmerix.ads.ui

import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.belmerix.ads.R
import com.belmerix.ads.util.NativeAdUtils
import java.util.concurrent.TimeUnit

/**
 * Loads and keeps the one native ad shown by ActivityOpenAdActivity. ActivityOpenAdListener keeps
 * maxAd, isLoading and adLoadedAt up to date.
 */
class ActivityOpenAdLoader(context: Context, val adUnitId: String) {

    companion object {
        /** A kept ad older than this is not shown; a new one is loaded instead. */
        private val MAX_AD_AGE = TimeUnit.HOURS.toMillis(1)
    }

    /** The screen the next shown ad opens, reported with the ad's events. */
    var targetName: String? = null

    var maxAd: MaxAd? = null

    var isLoading: Boolean = false

    var adLoadedAt: Long = 0L

    private val listener = ActivityOpenAdListener(this, context.applicationContext, adUnitId)

    private val adLoader = MaxNativeAdLoader(adUnitId, context.applicationContext).apply {
        setNativeAdListener(listener)
        setRevenueListener(listener)
    }

    val hasFreshAd: Boolean
        get() = maxAd != null && System.currentTimeMillis() - adLoadedAt < MAX_AD_AGE

    /**
     * Requests an ad unless one is loading or a fresh one is kept.
     */
    fun load() {
        if (isLoading || hasFreshAd) return
        isLoading = true
        adLoader.loadAd()
    }

    /**
     * Shows the kept ad in the container. The ad is used up: the next screen opening needs a new
     * one.
     */
    fun render(container: ViewGroup) {
        val ad = maxAd ?: return
        val adView = NativeAdUtils.createNativeAdView(container.context, R.layout.max_native_ad_view_square)
        container.removeAllViews()
        adLoader.render(adView, ad)
        container.addView(adView)
        maxAd = null
    }
}
