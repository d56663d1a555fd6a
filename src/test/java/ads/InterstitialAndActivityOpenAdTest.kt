package ads

import android.app.Activity
import android.content.Intent
import android.widget.Button
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.ads.ui.InterstitialActivity
import com.belmerix.ads.view.InterstitialAdListener
import com.belmerix.launcher3.ads.AdSettings
import com.belmerix.weather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * J27: the interstitial shows a second after its screen opens and closes the screen when closed;
 * the activity-open ad shows between a tap and the screen the tap opens.
 */
@RunWith(AppTestRunner::class)
class InterstitialAndActivityOpenAdTest {

    @Before
    fun setUp() {
        val app = AdsTestSupport.init()
        AdSettings.revokeAdFree(app)
        AppLovinSdk.initializeSdk(app) {}
        AdsTestSupport.idle()
    }

    @Test
    fun interstitialShowsAfterASecondAndClosesItsScreen() {
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : InterstitialAdListener {
            override fun onAdLoaded(ad: MaxAd?) { events += "loaded" }
            override fun onAdDisplayed(ad: MaxAd?) { events += "displayed" }
            override fun onAdHidden(ad: MaxAd?) { events += "hidden" }
            override fun onAdClicked(ad: MaxAd?) { events += "clicked" }
            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) { events += "failed" }
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) { events += "display failed" }
        }
        InterstitialActivity.loadAd(host, "interstitial-unit", "home", listener)
        AdsTestSupport.idle()
        assertTrue(InterstitialActivity.isLoaded("home"))

        InterstitialActivity.showAd(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InterstitialActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup().get()
        AdsTestSupport.idle()
        assertEquals(listOf("loaded"), events)

        AdsTestSupport.idle(1)
        assertEquals(listOf("loaded", "displayed"), events)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        val close = AdsTestSupport.viewWithText(dialog, "Close")
        close.performClick()
        AdsTestSupport.idle()
        assertEquals(listOf("loaded", "displayed", "hidden"), events)
        assertTrue(screen.isFinishing)
        assertTrue(!InterstitialActivity.isLoaded("home"))
    }

    @Test
    fun activityOpenAdShowsBetweenTheTapAndTheScreen() {
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        ActivityOpenAdActivity.loadAd(host, "activity-open-unit")
        AdsTestSupport.idle()

        val target = Intent(host, TestHostActivity::class.java)
        ActivityOpenAdActivity.start(host, target, title = "Radar")
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ActivityOpenAdActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(ActivityOpenAdActivity::class.java, started).setup().get()
        AdsTestSupport.idle()
        assertEquals(
            "Opening Radar…",
            screen.findViewById<android.widget.TextView>(R.id.open_ad_title).text.toString()
        )
        val container = screen.findViewById<android.widget.FrameLayout>(R.id.open_ad_container)
        assertTrue(container.getChildAt(0) is MaxNativeAdView)

        screen.findViewById<Button>(R.id.open_ad_continue).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertNotNull(next)
        assertEquals(TestHostActivity::class.java.name, next.component!!.className)
        assertTrue(screen.isFinishing)

        // The ad is used up: the next tap opens its screen directly.
        ActivityOpenAdActivity.start(host, target, title = "Radar")
        assertEquals(TestHostActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun whileAdFreeTheTapOpensTheScreenDirectly() {
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        ActivityOpenAdActivity.loadAd(host, "activity-open-unit-2")
        AdsTestSupport.idle()
        AdSettings.grantAdFreeTemporary(host, 60)

        ActivityOpenAdActivity.start(host, Intent(host, TestHostActivity::class.java))
        assertEquals(TestHostActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
