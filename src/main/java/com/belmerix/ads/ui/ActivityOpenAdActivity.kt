package com.belmerix.ads.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.databinding.DataBindingUtil
import app.binding.AdsActivityActivityOpenAdBindingImpl
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.R
import com.belmerix.launcher3.ads.AdSettings

/**
 * Shows a native ad between a tap that opens a screen and that screen: the ad is loaded ahead
 * (loadAd), and start opens this screen with the ad, or the target at once when no fresh ad is
 * kept. Continue (or back) opens the target.
 */
class ActivityOpenAdActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TARGET = "target_intent"
        private const val EXTRA_TITLE = "target_title"

        /** One ad is kept for the whole app; each loadAd with another ad unit replaces the loader. */
        private var loader: ActivityOpenAdLoader? = null

        /**
         * Loads an ad for the next screen opening. Nothing is loaded without an ad unit or while the
         * app is ad-free.
         */
        @JvmStatic
        fun loadAd(activity: Activity, adUnitId: String) {
            if (adUnitId.isEmpty() || AdSettings.isAdFree(activity)) return
            val loader = loader?.takeIf { it.adUnitId == adUnitId }
                ?: ActivityOpenAdLoader(activity, adUnitId).also { loader = it }
            val sdk = AppLovinSdk.getInstance(activity)
            if (sdk.isInitialized) {
                loader.load()
            } else {
                sdk.initializeSdk { loader.load() }
            }
        }

        /**
         * Opens the target through this screen when a fresh ad is kept, else opens it directly.
         */
        @JvmStatic
        fun start(activity: Activity, intent: Intent, title: String? = null) {
            val loader = loader
            if (loader != null && loader.hasFreshAd && !AdSettings.isAdFree(activity)) {
                loader.targetName = intent.component?.shortClassName
                activity.startActivity(
                    Intent(activity, ActivityOpenAdActivity::class.java)
                        .putExtra(EXTRA_TARGET, intent)
                        .putExtra(EXTRA_TITLE, title)
                )
            } else {
                activity.startActivity(intent)
            }
        }
    }

    private var target: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        target = IntentCompat.getParcelableExtra(intent, EXTRA_TARGET, Intent::class.java)
        val binding: AdsActivityActivityOpenAdBindingImpl =
            DataBindingUtil.setContentView(this, R.layout.ads_activity_activity_open_ad)
        val title = intent.getStringExtra(EXTRA_TITLE)
        binding.titleText.text =
            if (title.isNullOrEmpty()) getString(R.string.ads_activity_open_ad_opening_screen)
            else getString(R.string.ads_activity_open_ad_opening, title)
        binding.continueButton.setOnClickListener { openTarget() }
        // Only a fresh ad is shown; a recreated screen (its ad already used) shows none.
        loader?.render(binding.adContainer)
    }

    @Deprecated("Back continues to the target, as the tap asked for it")
    override fun onBackPressed() {
        openTarget()
    }

    private fun openTarget() {
        target?.let { startActivity(it) }
        finish()
    }
}
