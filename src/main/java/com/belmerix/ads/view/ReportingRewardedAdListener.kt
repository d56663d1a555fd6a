/*
 * Implements the MAX rewarded ad listener by forwarding each callback to an optional delegate and
 * then logging an app event named for that stage. The stages are load, display, click, video start
 * and completion, reward and close. Each event carries the ad unit and screen given at
 * construction plus the fields of whatever ad, error or reward the SDK passed. Only onAdDisplayed
 * also sends Firebase's ad_impression event. The class is abstract, so callers must subclass it,
 * and overrides need super to keep forwarding and logging.
 */
package com.belmerix.ads.view

import analytics.logEvent
import app.analytics.AnalyticsProvider
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.belmerix.ads.ext.toMap

abstract class ReportingRewardedAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxRewardedAdListener? = null
) : MaxRewardedAdListener {
    /**
     * Fixed for the listener's lifetime. Because these come first in each map sum, same-named keys
     * from the ad, error or reward maps replace them.
     */
    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        context.logEvent("ad_rewarded_video_clicked", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        adListener?.onAdDisplayFailed(ad, error)
        context.logEvent("ad_rewarded_video_playback_error", baseAttrs + ad.toMap() + error.toMap())
    }

    @CallSuper
    override fun onAdDisplayed(ad: MaxAd?) {
        adListener?.onAdDisplayed(ad)
        context.logEvent("ad_rewarded_video_impression", baseAttrs + ad.toMap())
        // SDK arguments may be null here, so every field falls back. A null ad still logs an
        // impression with empty strings and value 0.0.
        AnalyticsProvider.getAnalytics().logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, Bundle().apply {
            putString("ad_platform", "appLovin")
            putString("ad_unit_name", ad?.adUnitId ?: "")
            putString("ad_format", ad?.format?.label ?: "")
            putString("ad_source", ad?.networkName ?: "")
            putDouble("value", ad?.revenue ?: 0.0)
            putString("currency", "USD")
        })
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd?) {
        adListener?.onAdHidden(ad)
        context.logEvent("ad_rewarded_video_closed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adListener?.onAdLoadFailed(adUnitId, error)
        // No ad exists on a load failure, so only the error's fields are added. The adUnitId
        // argument is forwarded to the delegate but not logged. The ad_unit value comes from the
        // constructor instead.
        context.logEvent("ad_rewarded_video_load_failure", baseAttrs + error.toMap())
    }

    @CallSuper
    override fun onAdLoaded(ad: MaxAd?) {
        adListener?.onAdLoaded(ad)
        context.logEvent("ad_rewarded_video_load_success", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        adListener?.onRewardedVideoCompleted(ad)
        context.logEvent("ad_rewarded_video_completed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onRewardedVideoStarted(ad: MaxAd?) {
        adListener?.onRewardedVideoStarted(ad)
        context.logEvent("ad_rewarded_video_started", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        // Reward fields are merged last, so their keys win over ad or base keys with the same
        // name.
        adListener?.onUserRewarded(ad, reward)
        context.logEvent(
            "ad_rewarded_user_rewarded",
            baseAttrs + ad.toMap() + reward.toMap()
        )
    }
}
