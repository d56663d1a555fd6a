package app.weather.items

import app.adapter.BindingItem
import app.adapter.BindingViewHolder
import app.adapter.ListItem
import app.weather.R
import app.weather.databinding.NativeAdBinding
import com.belmerix.weather.lib.activity.CustomContentActivity

class NativeAdLargeItem(context: CustomContentActivity, adUnitId: String) : CustomContentNativeAd(context, adUnitId),
    BindingItem
{
    override val layoutId = R.layout.item_linear_native_ad_large

    override fun bind(holder: BindingViewHolder) {
        // The layout must inflate NativeAdBinding or this cast throws. Each bind refreshes the
        // ad.
        // While ad-free the layout holds an empty placeholder in place of the ad view: nothing to refresh.
        val adView = (holder.binding as NativeAdBinding).adView ?: return
        refreshAd(adView)
    }

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    // Compares the loaded ad instance, so a new load rebinds the row.
    override fun isSameContent(newItem: ListItem): Boolean {
        return newItem is NativeAdLargeItem && ad == newItem.ad
    }
}
