/*
 * Reports native ads placed by a MaxAdPlacer: each callback is first passed to an optional wrapped
 * listener and then logged as an app event tagged with the ad unit and screen. Paid revenue is
 * also sent as a standard "ad_impression" event with platform, unit, format, network, value and
 * currency.
 */
package com.belmerix.ads.view

import analytics.logEvent
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.belmerix.ads.ext.toMap
import app.analytics.AnalyticsProvider

open class ReportingAdPlacerListener constructor(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdPlacer.Listener? = null,
) : MaxAdPlacer.Listener {

    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName,
    )

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        // Kotlin's map plus lets keys from ad.toMap() replace "ad_unit" or "screen" if both maps
        // hold the same key.
        context.logEvent(
            "ad_native_clicked",
            baseAttrs + ad.toMap(),
        )
    }

    @CallSuper
    override fun onAdLoaded(position: Int) {
        adListener?.onAdLoaded(position)
        context.logEvent(
            "ad_native_loaded",
            baseAttrs + mapOf("position" to position.toString()),
        )
    }

    @CallSuper
    override fun onAdRemoved(position: Int) {
        adListener?.onAdRemoved(position)
        context.logEvent(
            "ad_native_removed",
            baseAttrs + mapOf("position" to position.toString()),
        )
    }

    @CallSuper
    override fun onAdRevenuePaid(ad: MaxAd?) {
        adListener?.onAdRevenuePaid(ad)
        context.logEvent(
            "ad_native_impression",
            baseAttrs + ad.toMap(),
        )
        // A null ad still logs this event, with empty strings for the text fields and a value of
        // 0.0.
        AnalyticsProvider.getAnalytics().logEvent(
            "ad_impression",
            Bundle().apply {
                putString("ad_platform", "appLovin")
                putString("ad_unit_name", ad?.adUnitId.orEmpty())
                putString("ad_format", ad?.format?.label.orEmpty())
                putString("ad_source", ad?.networkName.orEmpty())
                putDouble(
                    "value", ad?.revenue ?: 0.0
                )
                // The currency is always sent as "USD" and is not read from the ad.
                putString("currency", "USD")
            }
        )
    }
}
