/*
 * Builds MaxNativeAdViewBinder instances that map one shared set of view ids onto a chosen native
 * ad layout. The private constructor limits subclasses to the nested ones, which differ only in
 * layout, and the companion functions build a binder from each.
 */
package com.belmerix.ads.ui.binding

import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.belmerix.ads.R

@Keep
abstract class MaxNativeAdViewBindings private constructor(@LayoutRes adLayoutResId: Int) :
    MaxNativeAdViewBinder.Builder(adLayoutResId) {
    /**
     * Runs for every variant, so each layout used here must contain all of these ids.
     */
    init {
        setTitleTextViewId(R.id.ad_title)
        setBodyTextViewId(R.id.ad_body)
        setAdvertiserTextViewId(R.id.ad_advertiser)
        setCallToActionButtonId(R.id.ad_cta_btn)
        setIconImageViewId(R.id.ad_icon)
        setMediaContentViewGroupId(R.id.ad_media)
        setOptionsContentViewGroupId(R.id.ad_options_view)
    }

    class Banner : MaxNativeAdViewBindings(R.layout.max_native_ad_view_banner)
    class BannerTiny : MaxNativeAdViewBindings(R.layout.max_native_ad_view_banner_track)
    class Medium : MaxNativeAdViewBindings(R.layout.max_native_ad_view_medium)
    /**
     * Lets any layout be used, provided it contains the same view ids as the built-in layouts.
     */
    class Custom(@LayoutRes adLayoutResId: Int) : MaxNativeAdViewBindings(adLayoutResId)

    companion object {
        /**
         * The JvmStatic annotations let Java callers use these as static methods on the class.
         */
        @JvmStatic
        fun banner(): MaxNativeAdViewBinder = Banner().build()

        @JvmStatic
        fun bannerTiny(): MaxNativeAdViewBinder = BannerTiny().build()

        @JvmStatic
        fun medium(): MaxNativeAdViewBinder = Medium().build()

        @JvmStatic
        fun custom(@LayoutRes adLayoutResId: Int): MaxNativeAdViewBinder = Custom(adLayoutResId).build()
    }
}
