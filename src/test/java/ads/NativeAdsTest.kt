package ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.weather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner

/**
 * J27: a placeholder native ad loads into a native ad view and into the slots of an ad placer list;
 * its impression and clicks reach the listeners.
 */
@RunWith(AppTestRunner::class)
class NativeAdsTest {

    @Before
    fun setUp() {
        AdsTestSupport.init()
    }

    @Test
    fun nativeAdViewLoadsShowsAndReports() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val view = LifecycleAwareNativeAdView(activity).apply {
            adUnitId = "native-unit"
            screenName = "test"
            adListener = object : NativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    events += "loaded:" + ad.adUnitId
                }

                override fun onNativeAdImpression(maxAd: MaxAd) {
                    events += "impression"
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                    events += "clicked"
                }
            }
        }
        activity.setContentView(view)

        view.makeRequest(activity)
        AdsTestSupport.idle()

        assertEquals(listOf("loaded:native-unit", "impression"), events)
        assertEquals("Placeholder ad", view.findViewById<TextView>(R.id.title_text_view).text.toString())
        assertTrue(view.adLoadedAt > 0)

        view.findViewById<View>(R.id.cta_button).performClick()
        assertEquals("clicked", events.last())
    }

    @Test
    fun adPlacerPutsAdsAmongTheItems() {
        val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val content = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 10
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "item $position"
            }
        }
        val placed = mutableListOf<Int>()
        val revenue = mutableListOf<MaxAd>()
        val lazy = MaxRecyclerAdapterLazy(
            { activity }, { content }, { "list-unit" }, { "list" },
            MaxNativeAdViewBindings.Medium().build(),
            {
                object : MaxAdPlacer.Listener {
                    override fun onAdLoaded(position: Int) { placed += position }
                    override fun onAdRemoved(position: Int) {}
                    override fun onAdClicked(ad: MaxAd?) {}
                    override fun onAdRevenuePaid(ad: MaxAd?) { revenue += ad!! }
                }
            },
            { settings ->
                settings.addFixedPosition(1)
                settings.repeatingInterval = 4
            }
        )
        val adapter = lazy.value
        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(recycler)

        adapter.loadAds()
        AdsTestSupport.idle()

        // Slots at 1, 5, 9 and 13 (right after the tenth item).
        assertEquals(listOf(1, 5, 9, 13), placed.sorted())
        assertEquals(14, adapter.itemCount)

        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 4000)
        val ad = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Placeholder ad", ad.findViewById<TextView>(R.id.ad_title).text.toString())
        assertEquals("item 1", (recycler.findViewHolderForAdapterPosition(2)!!.itemView as TextView).text.toString())
        assertTrue(revenue.isNotEmpty())
    }
}
