/*
 * Opens the weekly screen with the rewarded offer enabled and the last reward eight days back, so
 * the offer item comes first and 4 daily items show. A tap on the offer plays the video for
 * MaxRewardedAd.PLAY_SECONDS. The screen then stores the reward time, shows a toast, finishes and
 * starts a new weekly screen, which has 8 daily items and no offer.
 */
package ads

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import app.weather.items.DailyForecastItem
import app.weather.items.RewardedVideoOffer
import com.applovin.mediation.ads.MaxRewardedAd
import com.belmerix.launcher3.settings.Settings
import com.belmerix.weather.lib.activity.WeeklyForecastActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.runFrames
import java.util.concurrent.TimeUnit

/** The weekly screen's rewarded offer, watched to its end, shows the full week for the next 7 days. */
@RunWith(AppTestRunner::class)
class RewardedWeekOfferTest {

    /**
     * Runs up to ten seconds of frames until the adapter has items, so the tests read the list
     * only after the forecast has loaded.
     */
    private fun weekly(intent: Intent) = Robolectric.buildActivity(WeeklyForecastActivity::class.java, intent).setup().get().also {
        runFrames(it, 10000) { it.adapter.items.isNotEmpty() }
    }

    @Test
    fun watchedOfferShowsTheFullWeek() {
        Ads.start(mapOf("extended_forecast_rewarded_video_enabled" to true))
        val settings = Settings.getInstance(Ads.app)
        // Eight days back puts the last reward outside the 7 days a watched offer grants, so the
        // offer is shown again.
        settings.putLong2("rv_last_shown", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        val screen = weekly(Intent(Ads.app, WeeklyForecastActivity::class.java).putExtra("forecast_location_id", Ads.placeId))
        val item = screen.adapter.items.first() as RewardedVideoOffer
        assertEquals(4, screen.adapter.items.count { it is DailyForecastItem })

        val offer = screen.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val text = (offer as ViewGroup).getChildAt(0) as TextView
        assertEquals("Watch a video to see the full week's forecast", text.text.toString())
        text.performClick()
        val before = System.currentTimeMillis()
        Ads.idle(MaxRewardedAd.PLAY_SECONDS)
        // The stored reward time must not be earlier than the moment just before the video
        // finished.
        assertTrue(settings.getLong2("rv_last_shown", 0L) >= before)
        assertEquals("One full week of forecast granted!", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)

        val again = weekly(shadowOf(screen).nextStartedActivity)
        assertEquals(0, again.adapter.items.count { it is RewardedVideoOffer })
        assertEquals(8, again.adapter.items.count { it is DailyForecastItem })
        // The offer item holds its rewarded ad; destroying it releases the ad once the test is
        // done.
        item.rewardedAd.destroy()
    }
}
