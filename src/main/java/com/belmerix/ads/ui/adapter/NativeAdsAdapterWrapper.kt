/*
 * Wraps a RecyclerView adapter so that native ad slots sit among its items, with ads loaded
 * through a MaxNativeAdLoader. adapterHelper maps between wrapper and inner positions, and the
 * wrapper forwards inner data changes as its own notifications. A bind on an ad slot with no ad
 * records the slot in awaitingBinding and requests a load. The load callback queues the ad in
 * awaitingPlacement and refreshes the most recent waiting slot, whose next bind pins the ad to
 * that position in nativeAds. destroy releases pinned and queued ads and the loader.
 */
package com.belmerix.ads.ui.adapter

import analytics.logEvent
import android.app.Activity
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.R
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.ads.view.ReportingNativeAdListener
import timber.log.Timber

@Deprecated("Internal ads adapter should be replaced with a Max adapter")
open class NativeAdsAdapterWrapper<T : RecyclerView.Adapter<VH>, VH : RecyclerView.ViewHolder>(
    private val activity: Activity,
    private val adapter: T,
    private val banner: Boolean,
    private val adUnitId: String,
    private val screenName: String,
    firstAdPosition: Int,
    repeatingAdInterval: Int
) : RecyclerView.Adapter<VH>(), LifecycleObserver {

    var adListener: NativeAdListener? = null

    var adViewLayoutRes: Int? = null

    /**
     * Handles loader callbacks for both native ad events and revenue, reporting through
     * ReportingNativeAdListener and forwarding each event to the public adListener.
     */
    private val _adListener = ReportingNativeAdListener(
        activity,
        adUnitId,
        screenName,
        object : NativeAdListener() {
            override fun onNativeAdClicked(maxAd: MaxAd) {
                Timber.d("onNativeAdClicked: ")
                adListener?.onNativeAdClicked(maxAd)
            }

            override fun onNativeAdImpression(maxAd: MaxAd) {
                Timber.d("onNativeAdImpression: ")
                adListener?.onNativeAdImpression(maxAd)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                Timber.e("onNativeAdLoadFailed: " + maxError)
                adListener?.onNativeAdLoadFailed(adUnitId, maxError)
            }

            override fun onNativeAdLoaded(view: MaxNativeAdView?, maxAd: MaxAd) {
                // When the loader supplies no view, a view is inflated from the current ad layout
                // and the ad is rendered into it.
                val nativeAdView = view ?: NativeAdUtils.createNativeAdView(
                    activity,
                    getNativeAdViewLayoutResId()
                ).also { adLoader?.render(it, maxAd) }
                adListener?.onNativeAdLoaded(nativeAdView, maxAd)
                // The ad is not tied to a slot here. It is only queued, and the notified slot
                // takes it on its next bind.
                awaitingPlacement += NativeAdItem(nativeAdView, maxAd)
                // Takes the latest waiting slot. For example, if slots 3 and 10 were bound without
                // ads, the first loaded ad refreshes slot 10.
                awaitingBinding.removeLastOrNull()?.let { notifyItemChanged(it) }
            }
        }
    )

    /**
     * An empty ad unit id leaves the loader null, so no ads are requested.
     */
    private val adLoader: MaxNativeAdLoader? = adUnitId.takeIf { it.isNotEmpty() }?.let {
        MaxNativeAdLoader(it, activity).apply {
            val listener = _adListener
            setRevenueListener(listener)
            setNativeAdListener(listener)
        }
    }

    /**
     * A null helper also means no ad slots: counts, positions and view types pass straight through
     * to the inner adapter.
     */
    private val adapterHelper = adUnitId.takeIf { it.isNotEmpty() }?.let {
        AdapterHelper(
            firstAdPosition.takeIf { adUnitId.isNotEmpty() } ?: 0,
            repeatingAdInterval.takeIf { adUnitId.isNotEmpty() } ?: 0
        )
    }

    // Ad slot positions still waiting for a loaded ad
    private val awaitingBinding: MutableList<Int> = mutableListOf()
    /**
     * Ads that have loaded but are not yet pinned to a slot, used last in, first out.
     */
    private val awaitingPlacement: MutableList<NativeAdItem> = mutableListOf()
    /**
     * Maps each wrapper position to the ad already shown there, so rebinding that slot shows the
     * same ad.
     */
    private val nativeAds: SparseArray<NativeAdItem> = SparseArray()

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                adapterHelper?.run {
                    // Both ends are mapped so the count covers any ad slots inside the range. For
                    // example, if the ends map to 2 and 5, the range is 2 to 5 with 4 items.
                    val end = wrapperPosition(positionStart + itemCount - 1)
                    val start = wrapperPosition(positionStart)
                    notifyItemRangeChanged(start, end - start + 1)
                } ?: notifyItemRangeChanged(positionStart, itemCount)
            }

            // Insertions, moves and removals shift where the ad slots fall, so these trigger a
            // full refresh rather than a mapped range.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Runs on ON_DESTROY when registered as a lifecycle observer. Releases every loaded ad, pinned
     * to a slot or not, and the loader.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun destroy() {
        // Pinned ads and ads still queued are both destroyed before the loader itself.
        for (i in nativeAds.valueIterator()) {
            adLoader?.destroy(i.maxAd)
        }
        nativeAds.clear()
        for (i in awaitingPlacement) {
            adLoader?.destroy(i.maxAd)
        }
        awaitingPlacement.clear()
        adLoader?.destroy()
    }

    override fun getItemCount(): Int {
        return adapterHelper?.shiftedCount(adapter.itemCount) ?: adapter.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return adapterHelper?.run {
            // The ad view type is the layout resource id, which onCreateViewHolder matches to
            // build an ad holder.
            if (isAdPosition(position)) getNativeAdViewLayoutResId()
            else adapter.getItemViewType(shiftedPosition(position))
        } ?: adapter.getItemViewType(position)
    }

    open fun getNativeAdViewLayoutResId(): Int {
        // An explicitly set adViewLayoutRes takes precedence over the banner flag.
        return adViewLayoutRes ?: when {
            banner -> R.layout.max_native_ad_view_banner
            else -> R.layout.max_native_ad_view_medium
        }
    }

    fun isAdPosition(position: Int): Boolean {
        return adapterHelper?.isAdPosition(position) == true
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder is NativeAdViewHolder) {

            val nativeAdItem = nativeAds.get(position)
                ?: awaitingPlacement.removeLastOrNull()?.also { nativeAds.put(position, it) }

            if (nativeAdItem == null) {
                // The holder is still bound with null. Loading then notifies this slot, and the
                // next bind supplies the ad.
                awaitingBinding += position
                adLoader?.loadAd()
                activity.logEvent(
                    "ad_native_requested",
                    mapOf("ad_unit" to adUnitId, "screen" to screenName)
                )
            }

            holder.bindAd(nativeAdItem)
        } else {
            // Content rows are bound at their translated inner position.
            adapter.onBindViewHolder(holder, adapterHelper?.shiftedPosition(position) ?: position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            getNativeAdViewLayoutResId() -> NativeAdViewHolder(
                NativeAdUtils.createNativeAdContainerView(
                    activity,
                    getNativeAdViewLayoutResId()
                )
            ) as VH
            else -> adapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onViewRecycled(holder: VH) {
        if (holder is NativeAdViewHolder) {
            // Only ad holders are handled here; recycling is not forwarded to the inner adapter.
            holder.unbindAd()
        }
    }

    fun shiftedPosition(position: Int): Int {
        return adapterHelper?.shiftedPosition(position) ?: position
    }
}
