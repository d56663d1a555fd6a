/*
 * Records each successful native ad load on its item. The load time is written before the ad,
 * which the items' isSameContent compares.
 */
package app.weather.items

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.view.NativeAdListener

class NativeAdLoadListener(val adItem: CustomContentNativeAd) : NativeAdListener() {
    override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        adItem.lastLoadTime = System.currentTimeMillis()
        adItem.ad = maxAd
    }
}
