package ads

import android.os.Bundle
import app.weather.items.RewardedVideoOffer
import com.applovin.mediation.ads.MaxRewardedAd
import com.belmerix.launcher3.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J25/J10: the rewarded full-week offer plays its video once loaded (when asked to show when
 * ready); watched to the end, it stores when the week was granted and reopens the screen.
 */
@RunWith(AppTestRunner::class)
class RewardedWeekOfferTest {

    @Before
    fun setUp() {
        AdsTestSupport.init()
    }

    @Test
    fun watchedOfferGrantsTheWeek() {
        val controller = Robolectric.buildActivity(TestHostActivity::class.java).setup()
        val activity = controller.get()
        val settings = Settings.getInstance(activity)
        settings.remove2("rv_last_shown")

        RewardedVideoOffer(activity, "week-offer-unit", "weekly", true)
        AdsTestSupport.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        val before = System.currentTimeMillis()
        AdsTestSupport.idle(MaxRewardedAd.PLAY_SECONDS)
        assertTrue(settings.getLong2("rv_last_shown", 0L) >= before)
        assertEquals("One full week of forecast granted!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertEquals(TestHostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        MaxRewardedAd.getInstance("week-offer-unit", activity).destroy()
    }
}
