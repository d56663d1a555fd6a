package com.belmerix.ads.ui.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.util.NativeAdUtils

/**
 * Holds an ad slot: a container that shows the placeholder text until an ad view is bound.
 */
class NativeAdViewHolder(private val container: FrameLayout) : RecyclerView.ViewHolder(container) {

    /**
     * Shows the item's ad view; with no item the slot keeps what it shows.
     */
    fun bindAd(item: NativeAdItem?) {
        item ?: return
        val adView = item.nativeAdView
        // An ad view pinned to a position may still sit in the slot it was bound to before.
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }

    /**
     * Takes the ad view out and puts the placeholder text back.
     */
    fun unbindAd() {
        container.removeAllViews()
        container.addView(
            NativeAdUtils.createNativeAdPlaceholderTextView(container.context),
            NativeAdUtils.WRAP_CONTENT_CENTER
        )
    }
}
