/*
 * Reports banner ad-view events: each callback goes first to an optional wrapped listener and
 * then, for most events, to an app event tagged with the ad unit and screen. Expand and collapse
 * are logged as "opened" and "closed", and a load failure logs the error's fields instead of an
 * ad's fields.
 */
package com.belmerix.ads.view

import analytics.logEvent
import android.content.Context
import androidx.annotation.CallSuper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.belmerix.ads.ext.toMap

class ReportingAdViewListener constructor(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdViewAdListener? = null,
) : MaxAdViewAdListener {

    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName,
    )

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        context.logEvent(
            "ad_banner_clicked",
            baseAttrs + ad.toMap(),
        )
    }

    @CallSuper
    override fun onAdCollapsed(ad: MaxAd?) {
        adListener?.onAdCollapsed(ad)
        context.logEvent(
            "ad_banner_closed",
            baseAttrs + ad.toMap(),
        )
    }

    @CallSuper
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        adListener?.onAdDisplayFailed(ad, error)
        context.logEvent(
            "ad_banner_display_failed",
            baseAttrs + ad.toMap(),
        )
    }

    /**
     * Only forwarded, with no event logged; onAdHidden behaves the same way.
     */
    @CallSuper
    override fun onAdDisplayed(ad: MaxAd?) {
        adListener?.onAdDisplayed(ad)
    }

    @CallSuper
    override fun onAdExpanded(ad: MaxAd?) {
        adListener?.onAdExpanded(ad)
        context.logEvent(
            "ad_banner_opened",
            baseAttrs + ad.toMap(),
        )
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd?) {
        adListener?.onAdHidden(ad)
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adListener?.onAdLoadFailed(adUnitId, error)
        // The failure callback has no ad, so the attributes come from the error instead.
        context.logEvent(
            "ad_banner_failed",
            baseAttrs + error.toMap(),
        )
    }

    @CallSuper
    override fun onAdLoaded(ad: MaxAd?) {
        adListener?.onAdLoaded(ad)
        // Each load writes two events with the same attributes, a loaded event followed by an
        // impression event.
        context.logEvent(
            "ad_banner_loaded",
            baseAttrs + ad.toMap(),
        )
        context.logEvent(
            "ad_banner_impression",
            baseAttrs + ad.toMap(),
        )
    }
}
