package ads

import analytics.logEvent
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.belmerix.spoco.list.MobileWebArticleActivity

/**
 * Listener of the native ads placed in an article screen. Each ad event is logged under the event
 * name its ads config gives (the second to fifth values: loaded, failed, clicked, impression; none
 * given, nothing is logged) with the ad unit and the article's id.
 */
class AdRequest(
    private val context: Context,
    private val config: MobileWebArticleActivity.AdsConfig,
    private val adUnit: String,
    private val articleId: String
) : MaxAdPlacer.Listener {

    private fun log(eventName: String?, extra: Map<String, String>) {
        eventName ?: return
        context.logEvent(eventName, mapOf("ad_unit" to adUnit, "id" to articleId) + extra)
    }

    override fun onAdLoaded(position: Int) {
        log(config.title, mapOf("position" to position.toString()))
    }

    /** An ad that could not be kept in its slot counts as failed. */
    override fun onAdRemoved(position: Int) {
        log(config.category, mapOf("position" to position.toString()))
    }

    override fun onAdClicked(ad: MaxAd?) {
        log(config.source, emptyMap())
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        log(config.locale, emptyMap())
    }
}
