/*
 * Handles rewarded ad events on the premium screen. When an ad loads, the main card is themed and
 * made clickable. When the user earns the reward, a temporary ad-free period is granted and the
 * activity closes with RESULT_OK. When an ad is dismissed, the next one is requested. Each
 * override calls the reporting superclass first.
 */
package rewarded

import android.app.Activity
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.belmerix.ads.view.ReportingRewardedAdListener
import com.belmerix.launcher3.ads.AdSettings
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity
import java.util.concurrent.TimeUnit
import util.AngleUtils

class PremiumRewardListener(
    private val activity: WeatherPremiumActivity,
    adUnitId: String,
    private val durationHours: Long
) : ReportingRewardedAdListener(activity, adUnitId, "premium") {
    override fun onAdHidden(ad: MaxAd?) {
        super.onAdHidden(ad)
        // Preloads the next ad so the card can be used again after an ad is closed.
        activity.rewardedAd?.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd?) {
        super.onAdLoaded(ad)
        activity.binding?.premiumImage?.setImageResource(R.drawable.baseline_hd_24)
        activity.binding?.premiumText1?.text = activity.getString(R.string.premium_watch_ad_title)
        activity.binding?.mainCard?.setCardBackgroundColor(AngleUtils.getThemeColor(activity))
        activity.binding?.mainCard?.isClickable = true
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        super.onUserRewarded(ad, reward)
        // Hours are converted to minutes, so 24 hours gives 1440.
        AdSettings.grantAdFreeTemporary(activity, TimeUnit.HOURS.toMinutes(durationHours), false)
        Toast.makeText(
            activity,
            activity.getString(R.string.premium_watch_ad_empowered, durationHours),
            Toast.LENGTH_SHORT
        ).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
