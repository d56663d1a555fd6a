/*
 * Shows a full-screen interstitial through a host activity. Callers load through the static
 * loadAd, which keeps one InterstitialAd and one forwarded listener in companion state, then call
 * showAd to start this activity. The activity finishes at once unless the stored ad is loaded;
 * otherwise it waits one second, attaches itself as the ad's listener and shows it. Ad callbacks
 * are forwarded to the caller's listener. Hiding, load failure or display failure destroy the ad,
 * and pausing cancels the pending show and finishes.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.R
import com.belmerix.ads.view.InterstitialAd
import com.belmerix.ads.view.InterstitialAdListener

class InterstitialActivity : AppCompatActivity(), InterstitialAdListener {

    companion object {

        /**
         * Process-wide state shared by every instance; each loadAd call replaces both, so only the
         * most recent ad is tracked.
         */
        private var adListener: InterstitialAdListener? = null
        private var interstitialAd: InterstitialAd? = null

        @JvmStatic
        fun destroyAd(screenName: String?) {
            // Only the ad for the given screen is destroyed: destroyAd("home") leaves an ad stored
            // for "settings" untouched.
            if (interstitialAd?.screenName == screenName) {
                interstitialAd?.destroy()
            }
        }

        @JvmStatic
        fun isLoaded(screenName: String?): Boolean {
            // With no stored ad both sides of the name check are null, but null == true is false,
            // so this still returns false.
            return interstitialAd?.screenName == screenName && interstitialAd?.isLoaded == true
        }

        @JvmStatic
        fun isLoading(screenName: String?): Boolean {
            return interstitialAd?.screenName == screenName && interstitialAd?.isLoading == true
        }

        @JvmStatic
        fun loadAd(activity: AppCompatActivity,
                   adUnitId: String,
                   screenName: String,
                   adListener: InterstitialAdListener? = null) {
            Companion.adListener = adListener
            interstitialAd = InterstitialAd(activity, adUnitId, screenName)
                .apply { setListener(adListener) }
            // If the SDK is not yet initialized the ad object is stored but never loaded here, so
            // isLoaded stays false.
            if (AppLovinSdk.getInstance(activity).isInitialized) {
                interstitialAd?.loadAd(activity.lifecycle)
            }
        }

        @JvmStatic
        fun showAd(activity: Activity) {
            activity.startActivity(Intent(activity, InterstitialActivity::class.java))
        }

        /** Runs a pause action posted through CallbackDispatchRunnable. */
        @JvmStatic
        fun runPauseAction(callback: Function0<*>) {
            callback()
        }

        /** Runs a post-create action posted through CallbackDispatchRunnable. */
        @JvmStatic
        fun runPostCreateAction(callback: Function0<*>) {
            callback()
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    private val screenName: String?
        get() = interstitialAd?.screenName

    /**
     * Back is ignored so the user cannot leave during the one-second wait before the ad appears.
     */
    override fun onBackPressed() {
        //noop
    }

    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        interstitialAd?.destroy()
        adListener?.onAdDisplayFailed(ad, error)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        adListener?.onAdDisplayed(ad)
    }

    /**
     * Destroying before finish means the shown ad cannot be shown again; finishing returns control
     * to the launching screen.
     */
    override fun onAdHidden(ad: MaxAd?) {
        interstitialAd?.destroy()
        adListener?.onAdHidden(ad)
        finish()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        interstitialAd?.destroy()
        adListener?.onAdLoadFailed(adUnitId, error)
    }

    override fun onAdLoaded(ad: MaxAd?) {
        adListener?.onAdLoaded(ad)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // screenName is taken from the stored ad itself, so this check reduces to "an ad is stored
        // and loaded".
        if (isLoaded(screenName)) {
            setContentView(R.layout.activity_interstitial)
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The pending show is removed so the ad is never shown after this activity has left the
        // foreground.
        handler.removeCallbacks(showAndFinishRunnable)
        finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isLoaded(screenName)) {
            handler.postDelayed(showAndFinishRunnable, 1000)
        } else {
            finish()
        }
    }

    // A single Runnable instance so that removeCallbacks cancels the posted one
    private val showAndFinishRunnable = Runnable {
        if (interstitialAd != null) {
            // The listener is switched from the caller's to this activity, so destroy and finish
            // run here before each event is forwarded.
            interstitialAd!!.setListener(this@InterstitialActivity)
            interstitialAd!!.show()
        } else {
            finish()
        }
    }
}
