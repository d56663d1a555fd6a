/*
 * Requests a rewarded ad for the premium screen only when none is ready, and logs an analytics
 * event with the ad unit and screen for each request.
 */
package rewarded

import analytics.logEvent
import com.applovin.mediation.ads.MaxRewardedAd
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity

class RewardedAdLoader(
    private val rewardedAd: MaxRewardedAd,
    private val activity: WeatherPremiumActivity,
    private val adUnitId: String
) {
    fun load() {
        if (!rewardedAd.isReady) {
            rewardedAd.loadAd()
            activity.logEvent(
                "ad_rewarded_video_requested",
                mapOf("ad_unit" to adUnitId, "screen" to "premium")
            )
        }
    }
}
