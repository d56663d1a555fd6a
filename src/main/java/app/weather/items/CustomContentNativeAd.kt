/*
 * Binds a native ad view for the custom content screen, deciding on each refresh whether to
 * request a new ad or re-render the cached one. Its own load listener is attached before either
 * path. While lastLoadTime is still 0, the first refresh always requests.
 */
package app.weather.items

import android.content.Context
import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import com.applovin.mediation.MaxAd
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.weather.lib.activity.CustomContentActivity

abstract class CustomContentNativeAd(
    context: CustomContentActivity,
    private val adUnitId: String
) : BaseObservable(), ListItem, BindableItem {
    private val context: Context = context
    private val screenName: String = "custom_content_activity"
    /**
     * This is the server-configured lifetime of a loaded ad, which defaults to 300000 ms (five
     * minutes).
     */
    private val timeToLiveMillis: Long = ServerValuesExtension.getServerValuesPrefs(context).getLong("native_ad_time_to_live_millis", 300000L)
    private val adListener = NativeAdLoadListener(this)
    var ad: MaxAd? = null
    var lastLoadTime: Long = 0

    fun refreshAd(adView: LifecycleAwareNativeAdView) {
        adView.adListener = adListener
        // Request a new ad once the cached one has outlived its time to live
        if (System.currentTimeMillis() - lastLoadTime >= timeToLiveMillis) {
            adView.adUnitId = adUnitId
            adView.screenName = screenName
            adView.makeRequest(context)
        } else {
            // If the ad is still within its lifetime but none is cached, nothing is rendered.
            ad?.let {
                adView.render(context, it)
            }
        }
    }
}
