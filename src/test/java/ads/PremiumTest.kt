package ads

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxRewardedAd
import com.belmerix.launcher3.ads.AdSettings
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * J25: watching the rewarded video of the premium screen to the end grants the ad-free period of
 * the server's hours; closing it early grants nothing; the period ends when its time is up; while
 * it lasts, ad units read empty and native ad views are replaced by an empty hidden view.
 */
@RunWith(AppTestRunner::class)
class PremiumTest {

    @Before
    fun setUp() {
        AdSettings.revokeAdFree(AdsTestSupport.init())
    }

    @Test
    fun watchedRewardedVideoGrantsTheAdFreePeriod() {
        val controller = Robolectric.buildActivity(WeatherPremiumActivity::class.java).setup()
        val activity = controller.get()
        AdsTestSupport.idle()
        assertEquals("Watch the video", activity.binding.premiumText1.text.toString())
        assertTrue(activity.binding.mainCard.isClickable)
        assertFalse(AdSettings.isAdFree(activity))

        activity.binding.mainCard.performClick()
        AdsTestSupport.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(AdSettings.isAdFree(activity))

        AdsTestSupport.idle(MaxRewardedAd.PLAY_SECONDS)
        assertTrue(AdSettings.isAdFree(activity))
        val remaining = AdSettings.getAdFreeTimeRemaining(activity)
        assertTrue(remaining > TimeUnit.HOURS.toMillis(23) && remaining <= TimeUnit.HOURS.toMillis(24))
        assertEquals("No ads for the next 24 hours!", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun closingTheVideoEarlyGrantsNothing() {
        val controller = Robolectric.buildActivity(WeatherPremiumActivity::class.java).setup()
        val activity = controller.get()
        AdsTestSupport.idle()
        activity.binding.mainCard.performClick()
        AdsTestSupport.idle(MaxRewardedAd.PLAY_SECONDS - 2)
        AdsTestSupport.viewWithText(ShadowDialog.getLatestDialog(), "Close").performClick()
        AdsTestSupport.idle(MaxRewardedAd.PLAY_SECONDS)
        assertFalse(AdSettings.isAdFree(activity))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        controller.pause().stop().destroy()
    }

    @Test
    fun thePeriodEndsWhenItsTimeIsUpAndHidesAdsWhileItLasts() {
        val app = AdsTestSupport.init()
        AdSettings.grantAdFreeTemporary(app, 60)
        assertTrue(AdSettings.isAdFree(app))

        val controller = Robolectric.buildActivity(WeatherPremiumActivity::class.java).setup()
        val activity = controller.get()
        // The ad unit strings read empty, and the layout's native ad view is an empty hidden frame.
        assertEquals("", activity.getString(2131886806))
        assertEquals(null, activity.binding.root.findViewById(2131361877))
        val adContainer = activity.binding.root.findViewById<FrameLayout>(2131361871)
        assertTrue(adContainer.getChildAt(0).javaClass == FrameLayout::class.java)

        // Time is up: the stored end lies in the past.
        com.belmerix.launcher3.settings.Settings.getInstance(app)
            .putLong2("app.ad_free_expiration_ts", System.currentTimeMillis() - 1)
        assertFalse(AdSettings.isAdFree(app))
        assertEquals("placeholder-rewarded-premium", activity.getString(2131886806))
        controller.pause().stop().destroy()
    }
}
