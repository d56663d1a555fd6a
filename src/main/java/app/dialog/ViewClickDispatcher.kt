package app.dialog

import android.view.View
import app.weather.items.RewardedVideoOffer

/**
 * Click listener of the rewarded-video offer row (ClickableTextBinding): a tap shows the offer's
 * rewarded ad, or, while none is ready, asks for it to be shown as soon as one loads.
 * Kotlin, unlike its Java neighbours, because the offer's members are internal to the module.
 */
class ViewClickDispatcher : View.OnClickListener {
    @JvmField
    var model: RewardedVideoOffer? = null

    override fun onClick(view: View?) {
        val offer = model ?: return
        if (offer.rewardedAd.isReady) {
            offer.rewardedAd.showAd()
        } else {
            // RewardedAdCallback.onAdLoaded shows it once the ad has loaded.
            offer.showWhenReady = true
        }
    }
}
