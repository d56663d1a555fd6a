/*
 * Offer row that owns one rewarded ad instance and the callback attached to it; both share the
 * activity and these flags. At construction it starts loading and logs the request, but only when
 * no ad is ready yet.
 */
package app.weather.items

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import analytics.logEvent
import app.adapter.ListItem
import timber.log.Timber
import app.weather.R

class RewardedVideoOffer(
    internal val activity: Activity,
    adUnitId: String,
    screenName: String,
    internal var showWhenReady: Boolean
) : ListItem {
    internal val rewardedAd: MaxRewardedAd
    /**
     * Exposed as a plain Java field; the callback sets it to true on load and false after a
     * reward.
     */
    @JvmField internal var adLoaded = true

    init {
        val listener =
            RewardedAdCallback(this, activity, activity.getString(2131886804), screenName)
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        rewardedAd.setListener(listener)
        if (!rewardedAd.isReady) {
            Timber.d("RewardedVideoOfferBinding: ad loading")
            rewardedAd.loadAd()
            activity.logEvent("ad_rewarded_video_requested", mapOf(
                "ad_unit" to adUnitId,
                "screen" to screenName
            ))
        }
    }

    override val layoutId = R.layout.item_linear_rewarded_video_offer
}
