/*
 * Wraps one interstitial ad unit: it builds the ad object, requests it, tracks loading state and
 * passes each ad callback on to an optional listener while logging an analytics event for it. A
 * caller runs loadAd, which may first start the SDK and then calls itself again, and later calls
 * show. The object registers itself as the ad's listener, so every callback updates isLoading and
 * isLoaded before the outside listener and the event log see it. Passing a Lifecycle to loadAd
 * ties destroy to that lifecycle's ON_DESTROY.
 */
package com.belmerix.ads.view

import analytics.getFirebaseRequests
import analytics.logEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.belmerix.ads.R
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.utilities.reporting.FirebaseUtilities
import timber.log.Timber

class InterstitialAd(private val activity: AppCompatActivity, private val adUnitId: String, val screenName: String) :
    LifecycleObserver,
    InterstitialAdListener {
    private val interstitial = MaxInterstitialAd(adUnitId, activity)
    /**
     * Time of the last successful load in epoch milliseconds; it stays 0 until onAdLoaded runs and
     * is only used to build the "id" attribute.
     */
    private var loadedAt: Long = 0

    private var adListener: InterstitialAdListener? = null

    var isLoading: Boolean = false
    var isLoaded: Boolean = false

    /**
     * Returns a new mutable map on each call, so callers can add error fields without touching
     * other events.
     */
    private fun getBaseAttributes(interstitial: MaxInterstitialAd): MutableMap<String, String> {
        val baseAttrs = mutableMapOf(
            "aff" to "Max",
            "screen" to screenName,
            "ad_unit" to adUnitId,
            "ad_type" to MaxAdFormat.INTERSTITIAL.displayName,
            "class_name" to interstitial.toString()
        )

        // The "id" key is added only when a "user_id" user property exists, e.g. user "u1" loaded
        // at 5000 ms gives "u1-5000".
        activity.getFirebaseRequests().getUserProperty("user_id")?.let {
            val userId = "$it-$loadedAt"
            baseAttrs["id"] = userId
        }

        return baseAttrs
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        interstitial.destroy()
    }

    /**
     * A null lifecycle skips registration, so the caller must then call destroy itself.
     */
    fun loadAd(lifecycle: Lifecycle?): InterstitialAd {
        lifecycle?.addObserver(this)
        return loadAd()
    }

    /**
     * Every callback clears both flags, because after a click, display, hide or failure the loaded
     * ad can no longer be shown; only onAdLoaded sets isLoaded.
     */
    override fun onAdClicked(ad: MaxAd?) {
        isLoading = false
        isLoaded = false

        adListener?.onAdClicked(ad)
        activity.logEvent("ad_interstitial_clicked", getBaseAttributes(interstitial))
        val adjustClickToken = activity.getString(R.string.interstitial_clicked_adjust_id)
        AdjustUtil.onAdjustEvent(adjustClickToken)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        isLoading = false
        isLoaded = false

        adListener?.onAdDisplayFailed(ad, error)
        activity.logEvent(
            "ad_interstitial_display_failed",
            getBaseAttributes(interstitial).apply {
                // A missing error is logged as code "0" and message "unknown" rather than leaving
                // the keys out.
                put("error_code", error?.code?.toString() ?: 0.toString())
                put("error_msg", error?.message ?: "unknown")
            }
        )
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        isLoading = false
        isLoaded = false

        adListener?.onAdDisplayed(ad)
        activity.logEvent("ad_interstitial_impression", getBaseAttributes(interstitial))
        val adjustRevenueToken = activity.getString(R.string.interstitial_impression_adjust_id)
        AdjustUtil.onAdjustEvent(adjustRevenueToken)
    }

    override fun onAdHidden(ad: MaxAd?) {
        isLoading = false
        isLoaded = false

        adListener?.onAdHidden(ad);
        activity.logEvent("ad_interstitial_closed", getBaseAttributes(interstitial))
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        isLoading = false
        isLoaded = false

        adListener?.onAdLoadFailed(adUnitId, error)
        activity.logEvent(
            "ad_interstitial_failed",
            getBaseAttributes(interstitial).apply {
                put("error_code", error?.code?.toString() ?: 0.toString())
                put("error_msg", error?.message ?: "unknown")
            }
        )
    }

    override fun onAdLoaded(ad: MaxAd?) {
        isLoading = false
        isLoaded = true
        // Set before the listener and the log run, so the "id" attribute of the loaded event
        // already carries this load time.
        loadedAt = System.currentTimeMillis()

        adListener?.onAdLoaded(ad)
        activity.logEvent("ad_interstitial_loaded", getBaseAttributes(interstitial))
    }

    fun setListener(adListener: InterstitialAdListener?) {
        this.adListener = adListener
    }

    fun show() {
        interstitial.showAd()
    }

    /**
     * Returns this so a call can be chained, for example loadAd().setListener(...).
     */
    fun loadAd(): InterstitialAd {
        val contentResolver = activity.contentResolver
        // In Firebase Test Lab no request is made and the flags keep their values.
        if (FirebaseUtilities.isFirebaseTestLab(contentResolver)) {
            Timber.d("loadAd: in FirebaseTestLab, not showing ads")
        } else {
            if (AppLovinSdk.getInstance(activity).isInitialized) {
                isLoading = true
                isLoaded = false

                // The listener is set again on each request so the callbacks above always reach
                // this object.
                interstitial.setListener(this)
                interstitial.loadAd()
                activity.logEvent("ad_interstitial_requested", getBaseAttributes(interstitial))
            } else AppLovinSdk.initializeSdk(activity) { sdkConfiguration: AppLovinSdkConfiguration -> loadAd() }
        }

        return this@InterstitialAd
    }
}
