/*
 * Runs a screen that offers a rewarded ad, and builds the promo banner that leads to it. onCreate
 * reads the premium duration and optional pitch text from server-value preferences and shows the
 * card in a disabled loading state. It then creates the MaxRewardedAd with a PremiumRewardListener
 * given that duration, and loads it through RewardedAdLoader once resumed. showRewardedAd shows
 * the ad held in rewardedAd, and onDestroy destroys it.
 */
package com.belmerix.weather.lib.activity.premium

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.weather.databinding.PremiumActivityBinding
import app.weather.items.PromoMessage
import com.applovin.mediation.ads.MaxRewardedAd
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.launcher3.ads.AdSettings
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.weather.lib.R
import utils.AngleUtils
import rewarded.PremiumRewardListener
import rewarded.RewardedAdLoader
import timber.log.Timber

class WeatherPremiumActivity : AdAwareBaseActivity() {

    companion object {
        /**
         * The banner of the forecast card that opens this screen. It shows while the server turns
         * the premium options on and gives a banner message, unless the app is ad-free already.
         */
        @JvmStatic
        fun promo(activity: Activity): PromoMessage? {
            val serverValues = ServerValuesExtension.getServerValuesPrefs(activity)
            val message = serverValues.getString("weather_premium_banner_message", null)
            // Any one condition hides the banner: the options flag false or absent, a null or
            // empty message, or an ad-free user; flag true with a message still returns null when
            // ad-free.
            if (!serverValues.getBoolean("weather_premium_options_enabled", false) ||
                message.isNullOrEmpty() || AdSettings.isAdFree(activity)
            ) {
                return null
            }
            return PromoMessage(
                message,
                ContextCompat.getDrawable(activity, R.drawable.baseline_hd_24),
                ContextCompat.getColor(activity, R.color.premium_banner)
            ) {
                // Runs when the banner is clicked.
                activity.startActivity(Intent(activity, WeatherPremiumActivity::class.java))
            }
        }
    }

    var rewardedAd: MaxRewardedAd? = null

    lateinit var binding: PremiumActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first, so the result stays RESULT_CANCELED unless a later setResult replaces it.
        setResult(RESULT_CANCELED)

        // Get duration to give premium status for.
        val durationValue = ServerValuesExtension.getServerValuesPrefs(this)
        // Falls back to 24 hours when the key is absent.
        val durationHours = durationValue.getLong(
            "weather_premium_duration_hours",
            24L
        )

        val adUnitId = getString(2131886806)

        // Bind views to layout
        binding = DataBindingUtil.setContentView(this, 2131558452)
        binding.lifecycleOwner = this
        binding.activity = this

        // Setup the options bar at the top
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Set the description of the activity
        val pitch = ServerValuesExtension.getServerValuesPrefs(this).getString(
            "weather_premium_pitch_message",
            null)
        // Server pitch text wins; if it is null or empty, the string resource is formatted with
        // the duration read again under the same key and default, so 48 stored gives 48 and
        // nothing stored gives 24.
        val finalMessage = if (pitch.isNullOrEmpty()) {
            getString(
                2131886790,
                ServerValuesExtension.getServerValuesPrefs(this).getLong(
                    "weather_premium_duration_hours",
                    24L
                )
            )
        } else {
            pitch
        }
        binding.premiumText2.text = finalMessage

        // While the rewarded ad is not ready, show a loading state and disable clicks on the card.
        if (rewardedAd == null || !rewardedAd!!.isReady) {
            // rewardedAd is assigned only below, so on each new instance this branch runs: a white
            // spinner, the loading title, a tertiary text color background and clicks turned off
            // on the card.
            val circularProgress = CircularProgressDrawable(this).apply {
                setStyle(CircularProgressDrawable.DEFAULT)
                setColorSchemeColors(Color.WHITE)
                start()
            }
            binding.premiumImage.setImageDrawable(circularProgress)

            val titleLoading = getString(2131886574)
            binding.premiumText1.text = titleLoading

            val backgroundColor = AngleUtils.getThemeAttrColor(android.R.attr.textColorTertiary, this)
            binding.mainCard.setCardBackgroundColor(backgroundColor)
            binding.mainCard.isClickable = false
        }

        // Create the reward ads
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, this).apply {
            // The listener gets the same ad unit id and durationHours.
            setListener(
                PremiumRewardListener(
                    this@WeatherPremiumActivity,
                    adUnitId,
                    durationHours
                )
            )
        }

        val loader = RewardedAdLoader(rewardedAd!!, this@WeatherPremiumActivity, adUnitId)
        // launchWhenResumed suspends the load until the lifecycle is at least RESUMED and cancels
        // it when the lifecycle is destroyed.
        lifecycleScope.launchWhenResumed { loader.load() }
    }

    override fun onDestroy() {
        rewardedAd?.destroy()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun showRewardedAd(container: View?) {
        // The container is only logged; with a null rewardedAd the show call is skipped.
        Timber.d("showRewardedAd: ${container?.id}")
        rewardedAd?.showAd()
    }
}
