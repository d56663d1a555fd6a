/*
 * Robolectric tests of the weekly forecast screen and of how much of the week it shows, based on
 * the time of the last rewarded video and a server-side switch. setUp saves only Shanghai as the
 * current location, together with a forecast fetched from the stub server and marked as just
 * updated. weekly() writes the last-reward time and the switch, opens the screen for that location
 * and reduces its items to short kind names, so each case can be compared as a list. One test
 * reaches the screen through the main screen's shortcut and also checks the toolbar, the message
 * layout and restoring from saved state.
 */
package locations

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.weather.items.DailyForecastItem
import app.weather.items.FooterItem
import app.weather.items.RewardedVideoOffer
import app.weather.items.SpacerItem
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.settings.Settings
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.WeeklyForecastActivity
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.view.ShortcutButtonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import start.AppTestRunner
import start.idleUntil
import start.runFrames
import java.util.concurrent.TimeUnit

/** The weekly forecast of a location, opened from the main screen's shortcut, with the 7-day rewarded rule. */
@RunWith(AppTestRunner::class)
class WeeklyForecastTest {

    /**
     * The single saved row, with its database id and its fetched forecast; the expected day counts
     * come from its dailyList.
     */
    private lateinit var current: ForecastLocation

    @Before
    fun setUp() {
        Places.init()
        // withForecast = true fetches the forecast from the stub server in imperial units before
        // the row is saved.
        current = Places.save(Places.shanghai(withForecast = true).apply {
            updatedAt = System.currentTimeMillis()
        }).single()
    }

    /**
     * Unknown item types fall back to their class name, so an unexpected item still shows up in a
     * failed comparison.
     */
    private fun kinds(screen: WeeklyForecastActivity) = screen.adapter.items.map {
        when (it) {
            is RewardedVideoOffer -> "offer"; is FooterItem -> "footer"; is DailyForecastItem -> "day"; is SpacerItem -> "spacer"
            else -> it.javaClass.simpleName
        }
    }

    /**
     * Both settings persist between calls within one test, so every call writes both before
     * opening a new screen.
     */
    private fun weekly(lastRewarded: Long, rewardedVideoGate: Boolean): List<String> {
        Settings.getInstance(Places.app).putLong2("rv_last_shown", lastRewarded)
        ServerValuesExtension.getServerValuesPrefs(Places.app).edit()
            .putBoolean("extended_forecast_rewarded_video_enabled", rewardedVideoGate).commit()
        // The screen is opened by the saved row's database id.
        val intent = Intent(Places.app, WeeklyForecastActivity::class.java).putExtra("forecast_location_id", current.id)
        val screen = Robolectric.buildActivity(WeeklyForecastActivity::class.java, intent).setup().get()
        idleUntil { screen.adapter.items.isNotEmpty() }
        return kinds(screen)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun weeklyShortcutShowsTheDailyList() {
        // A reward shown just now means the full week with no offer, as the list expected below
        // confirms.
        Settings.getInstance(Places.app).putLong2("rv_last_shown", System.currentTimeMillis())
        val main = Robolectric.buildActivity(CustomContentActivity::class.java).setup().get()
        var weekly: View? = null
        // Frames are run until a visible text starting with "Weekly" appears, or the 10000 limit
        // passes.
        runFrames(main, 10000) { weekly = Places.find(main.window.decorView, "Weekly"); weekly != null }
        var button: View = weekly!!
        // The loop climbs from that text to the enclosing ShortcutButtonView, whose icon takes the
        // click.
        while (button !is ShortcutButtonView) button = button.parent as View
        button.icon.performClick()

        // The shortcut does not start for a result, so the intent is read from the application's
        // plain starts.
        val intent = Places.nextPlainStart { it.component?.className == WeeklyForecastActivity::class.java.name }
        val controller = Robolectric.buildActivity(WeeklyForecastActivity::class.java, intent).setup()
        val screen = controller.get()
        idleUntil { screen.adapter.items.isNotEmpty() }
        assertEquals("Shanghai, Shanghai", screen.supportActionBar!!.subtitle)
        runFrames(screen, 1000)
        // the toolbar shows its title and the place; the "unavailable" message lies under the days
        assertEquals(listOf("Weather", "Shanghai, Shanghai"), Places.texts(screen.binding.toolbar))
        val message = screen.binding.titleText
        assertTrue(message.text.startsWith("Weekly forecast is currently unavailable"))
        val list = screen.binding.recyclerView
        // The centre of the message is hit-tested against the list, and the row found there must
        // be a day item.
        val cover = list.findChildViewUnder(message.x + message.width / 2f, message.y + message.height / 2f)!!
        assertTrue(screen.adapter.items[list.getChildAdapterPosition(cover)] is DailyForecastItem)
        val days = current.forecast!!.dailyList!!.size
        // The order is the footer first, then one day item per forecast day, then a spacer.
        assertEquals(listOf("footer") + List(days) { "day" } + "spacer", kinds(screen))

        // made anew from its saved state, as after the process was ended, the screen shows the same place
        val saved = Bundle().also { controller.saveInstanceState(it) }
        // The same intent is used with the saved bundle, so only saved state tells the new screen
        // which place to show.
        val restored = Robolectric.buildActivity(WeeklyForecastActivity::class.java, intent).setup(saved).get()
        assertTrue(runFrames(restored, 5000) { restored.adapter.items.isNotEmpty() })
        assertEquals(message.text.toString(), restored.binding.titleText.text.toString())
    }

    @Test
    fun aWeekAfterTheLastRewardOnlyFourDaysWhenTheGateIsOn() {
        val days = current.forecast!!.dailyList!!.size
        // Eight days is past the seven-day rule and six days is not: with the switch on, eight
        // days gives the offer and only 4 days; with it off, the offer stays but every day is
        // shown; six days gives no offer.
        val eightDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        assertEquals(listOf("offer", "footer") + List(4) { "day" } + "spacer", weekly(eightDaysAgo, rewardedVideoGate = true))
        assertEquals(listOf("offer", "footer") + List(days) { "day" } + "spacer", weekly(eightDaysAgo, rewardedVideoGate = false))
        val sixDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)
        assertEquals(listOf("footer") + List(days) { "day" } + "spacer", weekly(sixDaysAgo, rewardedVideoGate = true))
    }
}
