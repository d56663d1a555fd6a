/*
 * Wraps AppLovin MAX native ad callbacks so each one is first passed to an optional delegate and
 * then reported. Every callback logs an app event from fixed unit and screen attributes, subclass
 * extras and the ad or error fields. Clicks and impressions also fire an Adjust event, and
 * impressions send Firebase's ad_impression event with revenue. A subclass that overrides a
 * callback must call super, or that event is neither forwarded nor reported.
 */
package com.belmerix.ads.view

import analytics.logEvent
import analytics.setUserProperty
import app.analytics.AnalyticsProvider
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.belmerix.ads.R
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.util.AdjustUtil
import java.util.Locale

open class ReportingNativeAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: NativeAdListener? = null
) : NativeAdListener() {
    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    /**
     * Read at each callback, so a subclass override takes effect. In the map sum, these keys
     * replace same-named base keys, and ad or error keys replace these.
     */
    open val additionalAttrs: Map<String, String> = emptyMap()

    @CallSuper
    override fun onNativeAdClicked(maxAd: MaxAd) {
        adListener?.onNativeAdClicked(maxAd)
        context.logEvent("ad_native_clicked", baseAttrs + additionalAttrs + maxAd.toMap())
        // Adjust
        runCatching {
            AdjustUtil.onAdjustEvent(context.getString(R.string.native_clicked_adjust_id))
        }
    }

    @CallSuper
    override fun onNativeAdImpression(maxAd: MaxAd) {
        adListener?.onNativeAdImpression(maxAd)
        context.logEvent("ad_native_impression", baseAttrs + additionalAttrs + maxAd.toMap())
        AnalyticsProvider.getAnalytics().logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, Bundle().apply {
            putString("ad_platform", "appLovin")
            putString("ad_unit_name", maxAd.adUnitId ?: "")
            putString("ad_format", maxAd.format?.label ?: "")
            putString("ad_source", maxAd.networkName ?: "")
            putDouble("value", maxAd.revenue)
            putString("currency", "USD")
        })
        // Adjust
        runCatching {
            AdjustUtil.onAdjustEvent(context.getString(R.string.native_impression_adjust_id))
        }
    }

    @CallSuper
    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        adListener?.onNativeAdLoadFailed(adUnitId, maxError)
        context.logEvent("ad_native_failed", baseAttrs + additionalAttrs + maxError.toMap())
    }

    @CallSuper
    override fun onNativeAdLoaded(view: MaxNativeAdView?, maxAd: MaxAd) {
        adListener?.onNativeAdLoaded(view, maxAd)
        context.logEvent("ad_native_loaded", baseAttrs + additionalAttrs + maxAd.toMap())
        // Facebook user property and event
        if (maxAd.networkName?.lowercase(Locale.ROOT)?.contains("facebook") == true) {
            context.setUserProperty("facebook_user", "true")
            context.logEvent("facebook_user", null)
        }
    }
}
