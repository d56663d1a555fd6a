/*
 * A FrameLayout that loads and shows an AppLovin MAX native ad, and releases it when the hosting
 * LifecycleOwner is destroyed. Settings come from XML attributes in init or from setters, and
 * several setters refuse changes once a loader exists. makeRequest lazily builds a
 * MaxNativeAdLoader, wiring the inner AdListener for load, click and revenue callbacks and
 * registering the view as a lifecycle observer; if the SDK is not yet initialized it initializes
 * it and retries. On each load the listener destroys the previous ad, renders a new ad view, logs
 * analytics and may schedule a refresh. destroy cancels the refresh and frees both ad and loader,
 * so a later request builds a fresh loader.
 */
package com.belmerix.ads.ui

import analytics.logEvent
import analytics.setUserProperty
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.applovin.lib.R
import com.belmerix.utilities.reporting.FirebaseUtilities
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LifecycleAwareNativeAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleEventObserver {

    companion object {
        /**
         * Zero means no refresh, because startRefreshTimer only schedules intervals of at least
         * MIN_REFRESH_INTERVAL.
         */
        const val NO_REFRESH = 0

        /**
         * Shorter intervals are ignored: 5 seconds reads back as 5000 ms, below 10000, so no timer
         * is posted.
         */
        private val MIN_REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(10)

        /**
         * Retries the request of a view once the SDK it waited for is initialized.
         */
        @JvmStatic
        fun handleSdkInitialized(view: LifecycleAwareNativeAdView?, context: Context?, configuration: AppLovinSdkConfiguration) {
            // The configuration argument is unused; both view and context are forced non-null, so
            // a null for either throws.
            view!!.makeRequest(context!!)
        }

        /** Runs a timer callback posted through CallbackDispatchRunnable. */
        @JvmStatic
        fun invokeRefreshTimerCallback(callback: Function0<*>) {
            callback()
        }

        /** Runs a refresh task posted through CallbackDispatchRunnable. */
        @JvmStatic
        fun invokeRefreshTimerTask(callback: Function0<*>) {
            callback()
        }

        /** Runs a destroy task posted through CallbackDispatchRunnable. */
        @JvmStatic
        fun runDestroyTask(callback: Function0<*>) {
            callback()
        }
    }

    /**
     * The ad currently shown; it is destroyed through adLoader when replaced or in destroy.
     */
    private var maxAd: MaxAd? = null
    /**
     * Non-null from the first request or render until destroy; while set, the ad unit, size and
     * screen setters keep their old values.
     */
    private var adLoader: MaxNativeAdLoader? = null

    var adUnitId: String? = null
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad unit after a request has been made")
            } else {
                field = value
            }
        }

    /** If true, use a banner ad view layout, else the square one. */
    var banner: Boolean = true
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad size after a request has been made")
            } else {
                field = value
            }
        }

    /**
     * Only takes effect when banner is also true.
     */
    var bannerTiny: Boolean = false
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad size after a request has been made")
            } else {
                field = value
            }
        }

    /**
     * The ad view layout to use; 0 picks a default layout by ad size.
     */
    var adViewLayoutRes: Int = 0

    /**
     * Precedence, for example: an explicit adViewLayoutRes always wins; banner true with
     * bannerTiny false gives the banner layout; banner false gives the square layout whatever
     * bannerTiny is.
     */
    private val nativeAdViewLayoutRes: Int
        get() = when {
            adViewLayoutRes != 0 -> adViewLayoutRes
            banner && bannerTiny -> R.layout.max_native_ad_view_banner_tiny
            banner -> R.layout.max_native_ad_view_banner
            else -> R.layout.max_native_ad_view_square
        }

    /** Automatically start loading an ad when attached to the window if true. */
    var autoLoad: Boolean = false

    /**
     * Sent as the "screen" parameter on every analytics event.
     */
    var screenName: String? = null
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad screen after a request has been made")
            } else {
                field = value
            }
        }

    /** Set in seconds, read back in milliseconds. */
    var refreshInterval: Long = NO_REFRESH.toLong()
        get() = TimeUnit.SECONDS.toMillis(field)

    /**
     * Requests only while attached, so a refresh that fires after detaching does nothing; it uses
     * the view's own context, not the unwrapped Activity.
     */
    private val refresh: Runnable = Runnable {
        if (isAttachedToWindow) {
            makeRequest(context)
        }
    }

    /**
     * Called after every successful load, which keeps the refresh chain going; removing first
     * ensures at most one pending refresh.
     */
    private fun startRefreshTimer() {
        if (refreshInterval >= MIN_REFRESH_INTERVAL) {
            // clear current refresh timer task if it exists
            removeCallbacks(refresh)
            postDelayed(refresh, refreshInterval)
        }
    }

    /**
     * Passed to AdjustUtil.onAdjustEvent on each click.
     */
    var clickToken: String? = null

    /**
     * Passed to AdjustUtil.onAdjustEvent on each revenue callback.
     */
    var impressionToken: String? = null

    var adListener: NativeAdListener? = null

    /**
     * Wall-clock time of the last load handled by the listener; 0 until then.
     */
    var adLoadedAt: Long = 0L
        private set

    /**
     * Attributes are read by styleable index, so the indices must follow the attribute order in
     * the styleable; the locked setters accept these values because no loader exists yet.
     */
    init {
        val attrs = context.obtainStyledAttributes(attrs, R.styleable.LifecycleAwareNativeAdView)
        adUnitId = attrs.getString(1)
        adViewLayoutRes =
            attrs.getResourceId(0, adViewLayoutRes)
        // Missing attributes keep the property's current default.
        autoLoad = attrs.getBoolean(2, autoLoad)
        banner = attrs.getBoolean(3, banner)
        bannerTiny = attrs.getBoolean(4, bannerTiny)
        screenName = attrs.getString(8)
        // The attribute is in seconds and is stored as is; the getter converts to milliseconds.
        refreshInterval =
            attrs.getInt(7, NO_REFRESH).toLong()
        clickToken = attrs.getString(5)
        impressionToken = attrs.getString(6)

        // The TypedArray must be recycled after reading.
        attrs.recycle()
    }

    /**
     * Order matters: the refresh is cancelled so no new request starts, and the ad is destroyed
     * through the loader before the loader itself; clearing adLoader unlocks the setters and lets
     * makeRequest create a new loader.
     */
    fun destroy() {
        Timber.d("destroy: ")
        removeCallbacks(refresh)
        removeAllViews()
        // maxAd is cleared only when a loader exists to destroy it.
        maxAd?.let {
            adLoader?.run {
                destroy(it)
                maxAd = null
            }
        }
        adLoader?.apply {
            destroy()
        }
        adLoader = null
    }

    /**
     * Hides the view inside Firebase Test Lab; a null or empty ad unit makes this a no-op.
     */
    fun makeRequest(context: Context) {
        if (FirebaseUtilities.isFirebaseTestLab(context.contentResolver)) {
            visibility = GONE
            return
        }
        adUnitId?.let {
            if (it.isNotEmpty()) {
                val sdk = AppLovinSdk.getInstance(context)
                if (sdk.isInitialized) {

                    // The loader is created once and reused by later requests and refreshes; the
                    // view observes the lifecycle only when the given context is a LifecycleOwner,
                    // such as the Activity found in onAttachedToWindow.
                    val adLoader = this.adLoader ?: (MaxNativeAdLoader(adUnitId, context).apply {
                        setRevenueListener(_adListener)
                        setNativeAdListener(_adListener)
                        val lifecycleOwner = context
                        if (lifecycleOwner is LifecycleOwner) {
                            lifecycleOwner.lifecycle.addObserver(this@LifecycleAwareNativeAdView)
                        }
                    }).also { this.adLoader = it }
                    adLoader.loadAd()
                    // Logged on every request, including timer refreshes.
                    context.logEvent(
                        "ad_native_requested",
                        mapOf(
                            "ad_unit" to adUnitId.orEmpty(),
                            "screen" to screenName.orEmpty(),
                        )
                    )
                } else {
                    // After initialization the retry reaches the isInitialized branch above.
                    AppLovinSdk.getInstance(context).initializeSdk {
                        makeRequest(context)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in edit mode so layout previews do not touch the SDK.
        if (!isInEditMode) {
            if (autoLoad) {
                var context = context
                // Unwraps ContextWrapper layers to reach the Activity; if none is found, the
                // innermost context reached is used.
                while (context !is Activity && context is ContextWrapper) {
                    context = context.baseContext
                }
                makeRequest(context)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Defaults below apply only where the XML did not set a background, children or a minimum
        // height.
        if (background == null) {
            // default translucent background
            background = ColorDrawable(Color.parseColor("#1A000000"))
        }
        if (childCount == 0) {
            val tv = NativeAdUtils.createNativeAdPlaceholderTextView(context)
            addView(tv, NativeAdUtils.WRAP_CONTENT_CENTER)
        }
        // Reserves the chosen layout's height so the view does not resize when the ad arrives.
        if (minimumHeight == 0) {
            updateMinimumHeight()
        }
        // Forces the view visible even if the XML hid it.
        visibility = VISIBLE
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("onStateChanged: ${event.name}")
        // Tying destroy to ON_DESTROY frees the ad and loader with the host.
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy()
        }
    }

    /**
     * Shows an ad loaded elsewhere; a missing loader is created from the ad's own unit id,
     * adUnitId is left unchanged, and no analytics or refresh timer are triggered here.
     */
    fun render(context: Context, maxAd: MaxAd) {
        if (adLoader == null) {
            adLoader = MaxNativeAdLoader(maxAd.adUnitId, context).apply {
                setRevenueListener(_adListener)
                setNativeAdListener(_adListener)
                if (context is LifecycleOwner) {
                    context.lifecycle.addObserver(this@LifecycleAwareNativeAdView)
                }
            }
        }
        val adView = NativeAdUtils.createNativeAdView(context, nativeAdViewLayoutRes)
        removeAllViews()
        // cleanup any ad that has been replaced
        this.maxAd?.takeIf { it !== maxAd }?.let { adLoader!!.destroy(it) }
        this.maxAd = maxAd
        adLoader!!.render(adView, maxAd)
        addView(adView)
    }

    /**
     * Listens to ad events.
     */
    inner class AdListener : MaxNativeAdListener(), MaxAdRevenueListener {

        /**
         * Reported as loaded_at_ts in click and impression events; stays 0 until a load succeeds.
         */
        private var lastLoadMillis: Long = 0L

        /**
         * A revenue callback is treated as the impression for the listener and analytics.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            Timber.d("onAdRevenuePaid: ")

            adListener?.onNativeAdImpression(ad)

            impressionToken?.run {
                AdjustUtil.onAdjustEvent(this)
            }

            context.logEvent(
                "ad_native_impression",
                mapOf(
                    "ad_unit" to adUnitId.orEmpty(),
                    "screen" to screenName.orEmpty(),
                    "creative_id" to ad.creativeId.orEmpty(),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to ad.networkName.orEmpty(),
                    "network_placement" to ad.networkPlacement.orEmpty(),
                    "waterfall_latency" to ad.waterfall.latencyMillis.toString(),
                    "waterfall_name" to ad.waterfall.name.orEmpty(),
                    "waterfall_test_name" to ad.waterfall.testName.orEmpty()
                )
            )
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            Timber.d("onNativeAdClicked: ")

            adListener?.onNativeAdClicked(ad)

            clickToken?.run {
                AdjustUtil.onAdjustEvent(this)
            }

            context.logEvent(
                "ad_native_clicked",
                mapOf(
                    "ad_unit" to adUnitId.orEmpty(),
                    "screen" to screenName.orEmpty(),
                    "creative_id" to ad.creativeId.orEmpty(),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to ad.networkName.orEmpty(),
                    "network_placement" to ad.networkPlacement.orEmpty(),
                    "waterfall_latency" to ad.waterfall.latencyMillis.toString(),
                    "waterfall_name" to ad.waterfall.name.orEmpty(),
                    "waterfall_test_name" to ad.waterfall.testName.orEmpty()
                )
            )
        }

        /**
         * The outer adUnitId is named explicitly because the parameter shadows it; a null
         * waterfall logs the latency as the text "null".
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            Timber.d("onNativeAdLoadFailed: $adUnitId, $error")

            adListener?.onNativeAdLoadFailed(adUnitId, error)

            context.logEvent(
                "ad_native_failed",
                mapOf(
                    "ad_unit" to this@LifecycleAwareNativeAdView.adUnitId.orEmpty(),
                    "screen" to screenName.orEmpty(),
                    "error_code" to error.code.toString(),
                    "error_msg" to error.message.orEmpty(),
                    "waterfall_latency" to error.waterfall?.latencyMillis.toString(),
                    "waterfall_name" to error.waterfall?.name.orEmpty(),
                    "waterfall_test_name" to error.waterfall?.testName.orEmpty()
                )
            )
        }

        /**
         * The nativeAdView argument is only forwarded; the ad is rendered into a view this class
         * inflates from nativeAdViewLayoutRes.
         */
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            Timber.d("onNativeAdLoaded: ")

            lastLoadMillis = System.currentTimeMillis()

            adListener?.onNativeAdLoaded(nativeAdView, ad)

            context.logEvent(
                "ad_native_loaded",
                mapOf(
                    "ad_unit" to adUnitId.orEmpty(),
                    "screen" to screenName.orEmpty(),
                    "creative_id" to ad.creativeId.orEmpty(),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to ad.networkName.orEmpty(),
                    "network_placement" to ad.networkPlacement.orEmpty(),
                    "waterfall_latency" to ad.waterfall.latencyMillis.toString(),
                    "waterfall_name" to ad.waterfall.name.orEmpty(),
                    "waterfall_test_name" to ad.waterfall.testName.orEmpty()
                )
            )

            // Case-insensitive match, so "Facebook" or "FACEBOOK" also sets the property.
            if (ad.networkName?.lowercase(Locale.ROOT) == "facebook") {
                context.setUserProperty("facebook_user", "true")
                context.logEvent("facebook_user", null)
            }

            adLoadedAt = System.currentTimeMillis()

            // cleanup any ad that has been replaced
            maxAd?.apply {
                adLoader?.destroy(this)
            }
            maxAd = ad

            val adView = NativeAdUtils.createNativeAdView(context, nativeAdViewLayoutRes)
            removeAllViews()
            adLoader?.render(adView, ad)
            addView(adView)

            startRefreshTimer()
        }
    }

    /**
     * Initialized after the init block, so it is null while init runs and must not be used from
     * there.
     */
    private val _adListener = AdListener()

    /**
     * Inflates the layout detached and measures it unconstrained, taking its natural height; any
     * failure is logged and the minimum height left unchanged.
     */
    private fun updateMinimumHeight() {
        try {
            val view = View.inflate(context, nativeAdViewLayoutRes, null)
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            minimumHeight = view.measuredHeight
        } catch (throwable: Throwable) {
            Timber.e("updateMinimumHeight: error updating minimum height, ${throwable.message}")
        }
    }
}
