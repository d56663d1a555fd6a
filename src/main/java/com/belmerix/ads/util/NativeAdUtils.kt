package com.belmerix.ads.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.belmerix.ads.R
import timber.log.Timber
import kotlin.math.ceil

/**
 * Stateless helpers for building the views that host AppLovin native ads.
 */
object NativeAdUtils {
    private const val DEFAULT_BANNER_AD_SPACING = 8
    /**
     * One shared instance: every container built here gets this same object, so changing it
     * affects all of them.
     */
    val WRAP_CONTENT_CENTER =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    fun createNativeAdContainerView(context: Context, @LayoutRes nativeAdViewLayoutRed: Int): FrameLayout {
        // native ad container view
        val nativeAdContainer = FrameLayout(context)
        nativeAdContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // set the minimum height to the initial height of the native ad
        val tempNativeAdView = View.inflate(context, nativeAdViewLayoutRed, null)
        // A spec of 0 is UNSPECIFIED, so the layout reports the height it wants with no parent
        // limit.
        tempNativeAdView.measure(0, 0)
        // The measured view is only used for its height and is never attached; the real ad view
        // replaces the placeholder later.
        nativeAdContainer.minimumHeight = tempNativeAdView.measuredHeight

        // add the placeholder text to native ad container
        nativeAdContainer.addView(createNativeAdPlaceholderTextView(context), WRAP_CONTENT_CENTER)

        return nativeAdContainer
    }

    fun createNativeAdPlaceholderTextView(context: Context): TextView {
        // The third argument is a default style attribute, so the small text appearance applies
        // unless the theme overrides it.
        val textView = TextView(context, null, android.R.attr.textAppearanceSmall)

        // faint, shadowed placeholder text
        textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#80BCBCBC"))
        // The 0x80 alpha makes both the text and its shadow about half transparent.
        textView.setTextColor(Color.parseColor("#80787878"))
        textView.text = context.getString(R.string.wxyz_native_ad_placeholder_text)
        return textView
    }

    fun createNativeAdView(context: Context, @LayoutRes nativeAdViewLayoutRed: Int): MaxNativeAdView {
        // create ad view
        return MaxNativeAdView(createNativeAdViewBinder(context, nativeAdViewLayoutRed), context)
    }

    fun createNativeAdViewBinder(context: Context, @LayoutRes nativeAdViewLayoutRed: Int): MaxNativeAdViewBinder {
        // Inflating with a null parent drops the root's layout_* attributes. The layout must
        // contain every id bound below.
        return MaxNativeAdViewBinder.Builder(LayoutInflater.from(context).inflate(nativeAdViewLayoutRed, null))
            .setTitleTextViewId(R.id.ad_title)
            .setBodyTextViewId(R.id.ad_body)
            .setAdvertiserTextViewId(R.id.ad_advertiser)
            .setIconImageViewId(R.id.ad_icon)
            .setMediaContentViewGroupId(R.id.ad_media)
            .setOptionsContentViewGroupId(R.id.ad_options_view)
            .setCallToActionButtonId(R.id.ad_cta_btn)
            .build()
    }

    /**
     * Computes the spacing between native banner ads from the screen height and the measured height of the given layout.
     *
     * @return the minimum spacing for native banner ads, or [defaultSpacing] if the layout could not be measured
     */
    fun getAdSpacing(context: Context, @LayoutRes layoutResId: Int, defaultSpacing: Int = DEFAULT_BANNER_AD_SPACING): Int {
        return try {
            // number of layouts of the measured height that fit into the screen height
            val minSpacing: Int
            val testBannerAd = View.inflate(context, layoutResId, null)
            testBannerAd.measure(0, 0)
            if (context is Activity) {
                val realSize = Point()
                context.getWindowManager().getDefaultDisplay().getRealSize(realSize)
                // Rounds up, so a partial layout counts as a whole one: a 2340 px screen and a 300
                // px layout give ceil(7.8) = 8.
                minSpacing = ceil(realSize.y / testBannerAd.measuredHeight.toDouble()).toInt()
            } else {
                // Integer division truncates here instead: 2340 / 300 gives 7. A measured height
                // of 0 throws and falls back to defaultSpacing.
                minSpacing = context.resources.displayMetrics.heightPixels / testBannerAd.measuredHeight
            }
            Timber.d("getAdSpacing: %d", minSpacing)
            minSpacing
        } catch (error: Exception) {
            // fall back to the given spacing
            Timber.e("getAdSpacing: error measuring view, ${error.message}")
            defaultSpacing
        }
    }
}
