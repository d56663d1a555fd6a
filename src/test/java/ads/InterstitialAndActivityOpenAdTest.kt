package ads

import android.Manifest
import android.content.Intent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.ads.ui.InterstitialActivity
import com.belmerix.ads.view.InterstitialAdListener
import com.belmerix.launcher3.ads.AdSettings
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.WeeklyForecastActivity
import com.belmerix.weather.lib.view.ShortcutButtonView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.runFrames
import java.lang.reflect.Proxy

/**
 * The activity-open ad shows between a main-screen shortcut tap and the screen it opens; the interstitial shows a
 * second after its screen opens (nothing in the app asks for one: the test plays the program that does).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class InterstitialAndActivityOpenAdTest {

    /**
     * The main screen of a user who let it use the location (else it asks on resume instead of loading the ad), resumed a
     * second time (the first resume loads no activity-open ad), and its Weekly shortcut.
     */
    private fun mainScreen(): Pair<ActivityController<CustomContentActivity>, ShortcutButtonView> {
        shadowOf(Ads.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val controller = Robolectric.buildActivity(CustomContentActivity::class.java).setup()
        controller.pause().resume()
        var label: android.view.View? = null
        runFrames(controller.get(), 15000) { label = Ads.find(controller.get().window.decorView, "Weekly"); label != null }
        runFrames(controller.get(), 500)
        return controller to generateSequence(label) { it.parent as android.view.View }.first { it is ShortcutButtonView } as ShortcutButtonView
    }

    private fun tap(main: CustomContentActivity, shortcut: ShortcutButtonView): Intent {
        while (shadowOf(main).nextStartedActivity != null) continue
        shortcut.icon.performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun shortcutTapShowsTheAdThenOpensTheScreen() {
        Ads.start()
        val (controller, weekly) = mainScreen()
        val main = controller.get()
        val started = tap(main, weekly)
        assertEquals(ActivityOpenAdActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(ActivityOpenAdActivity::class.java, started).setup().get()
        assertEquals("Opening Weekly…", screen.findViewById<TextView>(R.id.open_ad_title).text.toString())
        assertTrue(screen.findViewById<FrameLayout>(R.id.open_ad_container).getChildAt(0) is MaxNativeAdView)
        screen.findViewById<Button>(R.id.open_ad_continue).performClick()
        assertEquals(WeeklyForecastActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)

        // The ad is used up: the next tap opens the screen at once; so does every tap while the app is ad-free.
        assertEquals(WeeklyForecastActivity::class.java.name, tap(main, weekly).component!!.className)
        controller.pause().resume()
        runFrames(main, 500)
        AdSettings.grantAdFreeTemporary(main, 60)
        assertEquals(WeeklyForecastActivity::class.java.name, tap(main, weekly).component!!.className)
    }

    @Test
    fun interstitialShowsASecondAfterItsScreenOpensAndClosesIt() {
        Ads.start()
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InterstitialAdListener::class.java)) { _, method, _ ->
            events.add(method.name.removePrefix("onAd")); null
        } as InterstitialAdListener
        AppLovinSdk.getInstance(host).initializeSdk { }
        Ads.idle()
        InterstitialActivity.loadAd(host, "interstitial-unit", "home", listener)
        Ads.idle()
        InterstitialActivity.showAd(host)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup().get()
        Ads.idle()
        assertEquals(listOf("Loaded"), events)
        Ads.idle(1)
        assertEquals(listOf("Loaded", "Displayed"), events)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        Ads.inDialog("Close").performClick()
        Ads.idle()
        assertEquals(listOf("Loaded", "Displayed", "Hidden"), events)
        assertTrue(screen.isFinishing)
        assertFalse(InterstitialActivity.isLoaded("home"))
    }
}
