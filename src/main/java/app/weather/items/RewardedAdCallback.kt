/*
 * Handles rewarded ad events for a RewardedVideoOffer and updates the offer's shared flags. When
 * an ad loads, it is shown only if the offer asked for that. When the user earns the reward, the
 * time is stored and the activity is restarted. When the ad is hidden, the next ad starts loading.
 */
package app.weather.items

import android.app.Activity
import android.widget.Toast
import analytics.getSettings
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.belmerix.ads.view.ReportingRewardedAdListener
import timber.log.Timber

internal class RewardedAdCallback(
    private val offer: RewardedVideoOffer,
    activity: Activity,
    adUnit: String?,
    screen: String
) : ReportingRewardedAdListener(activity, adUnit!!, screen) {
    override fun onAdLoaded(ad: MaxAd?) {
        super.onAdLoaded(ad)
        Timber.d("RewardedVideoOfferBinding: ad loaded")
        offer.adLoaded = true
        // Reads and clears the flag in one step, so one show request displays at most one ad.
        if (offer.showWhenReady.also { offer.showWhenReady = false }) {
            val rewardedAd = offer.rewardedAd
            if (rewardedAd?.isReady == true) {
                rewardedAd.showAd()
            }
        }
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        super.onUserRewarded(ad, reward)
        Timber.d("RewardedVideoOfferBinding: user rewarded")
        // Saves the reward time under rv_last_shown, then restarts the activity with its own
        // intent so the screen is rebuilt.
        offer.activity.getSettings().edit2()
            .putLong("rv_last_shown", System.currentTimeMillis())
            .apply()
        offer.activity.finish()
        offer.activity.startActivity(offer.activity.intent)
        Toast.makeText(offer.activity, "One full week of forecast granted!", Toast.LENGTH_LONG).show()
        offer.adLoaded = false
    }

    override fun onAdHidden(ad: MaxAd?) {
        super.onAdHidden(ad)
        Timber.d("RewardedVideoOfferBinding: ad hidden")
        offer.rewardedAd?.loadAd()
    }
}
