/*
 * Checks the premium flow through the ad-free expiry that AdSettings reads. The main screen's
 * banner opens WeatherPremiumActivity, and tapping its main card plays a rewarded video. Ads.idle
 * advances whole seconds, so a test can stop one second short of MaxRewardedAd.PLAY_SECONDS or
 * reach it. Every screen is built through premiumScreen so the After hook can destroy it. The
 * ad-free test writes the expiry setting directly instead of watching a video.
 */
package ads

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.applovin.mediation.ads.MaxRewardedAd
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.launcher3.ads.AdSettings
import com.belmerix.launcher3.settings.Settings
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil
import start.runFrames
import java.util.concurrent.TimeUnit

/**
 * The forecast card's banner (while the server offers premium) opens the premium screen; a rewarded video watched to
 * its end grants the server's hours without ads, and nothing else does; while they last every ad is hidden.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class PremiumTest {

    /**
     * Every test starts with these server values: premium enabled, the banner text the tests
     * search for, and a 12-hour grant.
     */
    private val offer = mapOf("weather_premium_options_enabled" to true, "weather_premium_banner_message" to "No ads for a day",
        "weather_premium_duration_hours" to 12L)

    private val screens = mutableListOf<ActivityController<WeatherPremiumActivity>>()

    /**
     * Records the controller for close, then idles so work posted during setup runs before the
     * test goes on.
     */
    private fun premiumScreen(intent: Intent? = null) =
        Robolectric.buildActivity(WeatherPremiumActivity::class.java, intent).setup().also { screens += it; Ads.idle() }

    /** Closed screens let go of their rewarded ad (the ad stand-in keeps one per ad unit for the process). */
    @After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    @Test
    fun bannerOpensThePremiumScreenWhereAWatchedVideoGrantsTheHours() {
        Ads.start(offer)
        val (main, banner) = Ads.mainScreenShowing("No ads for a day")
        Ads.tappable(banner).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WeatherPremiumActivity::class.java.name, intent.component!!.className)

        val screen = premiumScreen(intent).get()
        assertEquals("Watch the video", screen.binding.premiumText1.text.toString())
        val animation = screen.findViewById<LottieAnimationView>(R.id.animation_view)
        idleUntil { animation.composition != null }
        screen.binding.mainCard.performClick()
        // One second short of the play length nothing is granted; the last second completes the
        // video and only then is the expiry set.
        Ads.idle(MaxRewardedAd.PLAY_SECONDS - 1)
        assertFalse(AdSettings.isAdFree(main))
        Ads.idle(1)
        val remaining = AdSettings.getAdFreeTimeRemaining(main)
        // The grant counts 12 hours from the reward; a little time passes before it is read, so
        // the remaining time is just under 12 hours and the lower bound of 11 allows for that.
        assertTrue(remaining > TimeUnit.HOURS.toMillis(11) && remaining <= TimeUnit.HOURS.toMillis(12))
        assertEquals("No ads for the next 12 hours!", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closingTheVideoEarlyGrantsNothing() {
        Ads.start(offer)
        val controller = premiumScreen()
        controller.get().binding.mainCard.performClick()
        Ads.idle(MaxRewardedAd.PLAY_SECONDS - 1)
        // The video is closed one second before its end, then a full play length is idled. This
        // shows the remaining time grants nothing afterwards and the result stays cancelled.
        Ads.inDialog("Close").performClick()
        Ads.idle(MaxRewardedAd.PLAY_SECONDS)
        assertFalse(AdSettings.isAdFree(Ads.app))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).resultCode)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun whileAdFreeEveryAdIsHiddenUntilThePeriodEnds() {
        Ads.start(offer)
        // An expiry one minute ahead makes the app ad-free without any video.
        Settings.getInstance(Ads.app).putLong2("app.ad_free_expiration_ts", System.currentTimeMillis() + 60_000)
        val (main, _) = Ads.mainScreenShowing("Forecast:")
        runFrames(main, 1000)
        val root = main.window.decorView
        assertNull("no banner", Ads.find(root, "No ads for a day"))
        assertNull("no ad", Ads.find(root, "Placeholder ad"))
        val premium = premiumScreen().get()
        // ad unit strings read empty, and the layout's native ad view is an empty hidden frame
        assertEquals("", premium.getString(2131886806))
        val container = premium.binding.root.findViewById<FrameLayout>(2131361871)
        // The exact-class check rejects every subclass, so any view extending FrameLayout fails
        // it.
        assertTrue(container.getChildAt(0).javaClass == FrameLayout::class.java)

        Settings.getInstance(Ads.app).putLong2("app.ad_free_expiration_ts", System.currentTimeMillis() - 1)
        assertFalse(AdSettings.isAdFree(Ads.app))
        // After moving the expiry one millisecond into the past, the same resource on the same
        // screen now reads the ad unit. The string is therefore resolved against the ad-free state
        // on each call.
        assertEquals("placeholder-rewarded-premium", premium.getString(2131886806))
        assertTrue(premiumScreen().get().binding.root.findViewById<FrameLayout>(2131361871).getChildAt(0) is LifecycleAwareNativeAdView)
    }
}
