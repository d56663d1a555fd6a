package com.belmerix.ads.ui.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.launcher3.ads.AdSettings

/**
 * Builds a MaxRecyclerAdapter (native ads placed among a list's items) on first use. The
 * suppliers are read only then, so they may reach a fragment's activity that does not exist yet
 * when this is made. Ad events are reported under the ad unit and screen name, and passed on to
 * the listener the last supplier gives, if any.
 */
class MaxRecyclerAdapterLazy(
    private val activitySupplier: () -> Any,
    private val adapterSupplier: () -> Any,
    private val adUnitIdSupplier: () -> Any?,
    private val screenNameSupplier: () -> Any?,
    private val adViewBinder: MaxNativeAdViewBinder,
    private val adListenerSupplier: () -> Any?,
    private val configureSettings: (MaxAdPlacerSettings) -> Unit,
) : Lazy<MaxRecyclerAdapter> {

    constructor(
        activitySupplier: () -> Any,
        adapterSupplier: () -> Any,
        adUnitIdSupplier: () -> Any?,
        screenNameSupplier: () -> Any?,
        adViewBinder: MaxNativeAdViewBinder,
        configureSettings: (MaxAdPlacerSettings) -> Unit,
    ) : this(
        activitySupplier, adapterSupplier, adUnitIdSupplier, screenNameSupplier, adViewBinder,
        { null }, configureSettings
    )

    private var adapter: MaxRecyclerAdapter? = null

    override val value: MaxRecyclerAdapter
        get() = adapter ?: create().also { adapter = it }

    override fun isInitialized(): Boolean = adapter != null

    private fun create(): MaxRecyclerAdapter {
        val activity = activitySupplier() as Activity
        // While the app is ad-free the list gets no ad unit, so no ad is placed in it.
        val adUnitId = if (AdSettings.isAdFree(activity)) "" else adUnitIdSupplier()?.toString().orEmpty()
        val screenName = screenNameSupplier()?.toString().orEmpty()
        val settings = MaxAdPlacerSettings(adUnitId).also(configureSettings)
        return MaxRecyclerAdapter(settings, adapterSupplier() as RecyclerView.Adapter<*>, activity).apply {
            adPlacer.setNativeAdViewBinder(adViewBinder)
            setListener(
                ReportingAdPlacerListener(
                    activity, adUnitId, screenName, adListenerSupplier() as MaxAdPlacer.Listener?
                )
            )
        }
    }
}
