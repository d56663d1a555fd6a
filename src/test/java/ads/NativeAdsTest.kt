/*
 * Drives native ads through the app's own screens. Each test calls Ads.start, sometimes with
 * server values, then reads results two ways: from Ads.logged, which counts named analytics
 * events, and from the view tree via Ads.find. The main-screen tests get the view holding the ad
 * text from Ads.mainScreenShowing. The news test builds the news activity itself and waits for its
 * list to lay out.
 */
package ads

import android.view.View

import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppTestRunner
import start.runFrames

/** Native ads load a placeholder into the main screen's cards and among the news, and report what happens to them. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class NativeAdsTest {

    @Test
    fun mainScreenCardAdLoadsAndReportsItsImpressionAndClick() {
        Ads.start()
        val (main, ad) = Ads.mainScreenShowing("Placeholder ad")
        assertTrue(Ads.logged("ad_native_loaded") > 0)
        assertTrue(Ads.logged("ad_native_impression") > 0)
        // The call-to-action text may sit beside the ad text rather than under it, so the search
        // climbs from the ad view through its parents and keeps the first ancestor whose subtree
        // contains "Open". The as? cast ends the climb at the root.
        val cta = generateSequence(ad) { it.parent as? View }.firstNotNullOf { Ads.find(it, "Open") }
        Ads.tappable(cta).performClick()
        assertEquals(1, Ads.logged("ad_native_clicked"))
        main.finish()
    }

    @Test
    fun aCardAdIsShownAgainWithinItsTimeToLiveThenRenewed() {
        Ads.start(mapOf("native_ad_time_to_live_millis" to 10000L))
        val (main, _) = Ads.mainScreenShowing("Placeholder ad")
        val loads = Ads.logged("ad_native_loaded")
        // With a ten-second time to live, rebinding at once reuses the loaded ad, so the load
        // count stays equal. After the sleep passes those ten seconds, the next rebind loads again
        // and the count grows.
        main.adapter.notifyDataSetChanged()
        runFrames(main, 500)
        assertEquals(loads, Ads.logged("ad_native_loaded"))
        Thread.sleep(10000)
        main.adapter.notifyDataSetChanged()
        runFrames(main, 500)
        assertTrue(Ads.logged("ad_native_loaded") > loads)
    }

    @Test
    fun newsListPlacesAdsAmongTheArticles() {
        Ads.start()
        val news = Robolectric.buildActivity(WeatherNewsActivity::class.java).setup().get()
        val list = news.binding.recyclerView
        assertTrue(runFrames(news, 15000) { news.lazyValue.items.size >= 4 && list.findViewHolderForAdapterPosition(2) != null })
        // mapNotNull drops positions without a bound holder, so indices in shown match adapter
        // positions only while the bound rows run unbroken from 0.
        val shown = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        // an ad at the second place, then one every 8 (beyond the six articles)
        assertEquals(listOf(1), shown.indices.filter { Ads.find(shown[it], "Placeholder ad") != null })
        assertTrue(Ads.logged("ad_native_impression") > 0)
    }
}
