/*
 * Robolectric tests of how the main screen builds its cards from a stored forecast. Each test
 * starts as a fresh process through MainScreen.start, which sets a stub server, a device location
 * in Miami, granted permissions and an event listener; the @After method undoes the listener and
 * closes the server. The first test checks the order and content of the cards and the news added
 * at the end of the list. The second traces which location is shown, from an extra, a result and
 * saved state, and whether it is synced given its age. The third checks the destination extra: a
 * scroll to a card and a logged screen view.
 */
package mainscreen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.shadow.IntentsItem
import app.weather.R as WeatherR
import app.shadow.TitleItem
import app.weather.items.AirQualityItem
import app.weather.items.ArticleItemPrimary
import app.weather.items.ArticleItemSecondary
import app.weather.items.AstronomyItem
import app.weather.items.CurrentConditionsItem
import app.weather.items.DailyForecastItem
import app.weather.items.HurricaneListItem
import app.weather.items.NativeAdSmallItem
import app.weather.items.NestedListItem
import app.weather.items.PrecipitationChartItem
import app.weather.items.RadarMapItem
import app.weather.items.StaticItem
import app.weather.items.TempRangeItem
import app.weather.items.UvIndexItem
import app.weather.items.WeatherSummaryItem
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import io.github.inflationx.calligraphy3.TypefaceUtils
import locations.Places
import mainscreen.MainScreen.app
import mainscreen.MainScreen.cards
import mainscreen.MainScreen.currentLocation
import mainscreen.MainScreen.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.shredzone.commons.suncalc.MoonPosition
import start.AppTestRunner
import start.idleUntil
import start.runFrames
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/** The main screen reads the stored forecast of its location and builds the cards from it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForecastCardsTest {

    /**
     * Removes the listener that start adds to the shared FirebaseRequests list and closes this
     * test's server.
     */
    @After
    fun stop() = MainScreen.stop()

    @Test
    fun aFreshInstallShowsTheForecastOfTheDeviceLocation() {
        // forecastScreen grants both permissions, schedules the sync, waits until the current
        // location has a stored forecast, then opens the main screen and waits for its cards.
        val screen = MainScreen.forecastScreen()
        val location = currentLocation()
        // The name comes from the Miami coordinates that start gives the device.
        assertEquals("Miami, Florida", location.name)
        assertEquals("Miami, Florida", screen.supportActionBar!!.title.toString())
        val items = screen.adapter.items
        // The screen shows one daily card for each day of the stored forecast.
        assertEquals(location.forecast!!.dailyList!!.size, items.count { it is DailyForecastItem })
        // Each type maps to the index of its first card; -1 marks a missing card, and a sorted
        // list that equals itself shows the cards are in this order.
        val order = listOf(WeatherSummaryItem::class, CurrentConditionsItem::class, DailyForecastItem::class, RadarMapItem::class,
            PrecipitationChartItem::class, AirQualityItem::class, UvIndexItem::class, NestedListItem::class, AstronomyItem::class,
            TempRangeItem::class, HurricaneListItem::class, IntentsItem::class)
            .map { type -> items.indexOfFirst { type.isInstance(it) } }
        assertFalse("a card is missing: $order", -1 in order)
        assertEquals(order.sorted(), order)
        // the moon is seen from the location
        val moon = items.filterIsInstance<AstronomyItem>().single().sunPosition
        val seen = MoonPosition.compute().now().at(location.lat, location.lon).execute()
        assertEquals(seen.azimuth, moon.azimuth, 1.0)
        assertEquals(seen.altitude, moon.altitude, 1.0)
        // the summary card shows the stored current conditions
        val current = location.forecast!!.currentData!!
        val texts = MainScreen.texts(screen.binding!!.recyclerView)
        // The temperature is rounded for display: 84.6 would be shown as "85°".
        assertTrue(texts.toString(), "${current.temp!!.roundToInt()}°" in texts)
        // inflated text takes the app's default font from the assets
        val temp = Places.find(screen.binding!!.recyclerView, "${current.temp!!.roundToInt()}°") as TextView
        // assertSame requires the very typeface object that the loader returns for that asset
        // path, not just an equal font.
        assertSame(TypefaceUtils.load(app.assets, "carbon/Roboto-Regular.ttf")!!, temp.typeface)

        // at the list's end the sponsored news follow (a page of four): the newest article, the "more stories" card, three more
        runFrames(screen, 10000) { screen.binding!!.recyclerView.scrollBy(0, 10_000); screen.items != null }
        assertEquals(listOf(TitleItem::class, ArticleItemSecondary::class, StaticItem::class) + List(3) { ArticleItemPrimary::class },
            screen.items!!.take(6).map { it::class })
        // the "more stories" card, a little above, shows its text and the news icon
        val list = screen.binding!!.recyclerView
        val more = app.getString(WeatherR.string.more_top_stories)
        // While the "more stories" text is not visible, the false.also branch scrolls up 100 px
        // per frame and keeps searching.
        runFrames(screen, 5000) { Places.find(list, more) != null || false.also { list.scrollBy(0, -100) } }
        val promo = Places.find(list, more)!!
        // The icon is looked up in the parent of the text view, so it belongs to the same card.
        assertNotNull((promo.parent as View).findViewById<ImageView>(WeatherR.id.icon).drawable)
    }

    @Test
    fun theLocationComesFromSavedStateThenTheExtraAndIsSyncedOnceTenMinutesOld() {
        // online = false skips marking the device as online.
        MainScreen.start(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS, online = false)
        MainScreen.settings.edit2().putLong("current_forecast_location", 99).commit()
        val now = System.currentTimeMillis()
        // Paris was stored nine minutes ago and Rome ten, one on each side of the ten-minute age
        // at which a sync happens.
        val paris = MainScreen.save(ForecastLocation(name = "Paris, Île-de-France", lat = 48.8566, lon = 2.3522,
            updatedAt = now - TimeUnit.MINUTES.toMillis(9)))
        val rome = MainScreen.save(ForecastLocation(name = "Rome, Lazio", lat = 41.9028, lon = 12.4964,
            updatedAt = now - TimeUnit.MINUTES.toMillis(10)))

        // The extra opens the screen on Rome.
        val controller = open(Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", rome))
        val screen = controller.get()
        cards(screen)
        assertEquals("Rome", screen.supportActionBar!!.title.toString().substringBefore(','))
        // Rome is ten minutes old, so opening the screen synced it, and its updatedAt is no
        // earlier than the start of the test.
        assertTrue(MainScreen.location(rome)!!.updatedAt >= now)

        // Manage locations answers with Paris: stored nine minutes ago, it is shown without a sync.
        screen.onChangeLocation(null)
        val request = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("forecast_location", MainScreen.location(paris)))
        runFrames(screen, 2000) { screen.forecastLocationId == paris }
        assertEquals(paris, screen.forecastLocationId)
        // Paris was saved without a forecast, so a null forecast shows that no sync ran for it.
        assertTrue("Paris was synced", MainScreen.location(paris)!!.forecast == null)

        // After a restart the saved state wins over the extra.
        val restarted = controller.recreate().get()
        runFrames(restarted, 2000) { restarted.forecastLocationId != null }
        assertEquals(paris, restarted.forecastLocationId)
        assertEquals("Paris", restarted.supportActionBar!!.title.toString().substringBefore(','))
    }

    @Test
    fun theDestinationExtraScrollsToItsCardOnceAndLogsTheScreen() {
        val screen = MainScreen.forecastScreen(Intent(app, CustomContentActivity::class.java).putExtra("destination", "sun_moon"))
        val items = screen.adapter.items
        // The sun and moon card is found by its layout id.
        val card = items.indexOfFirst { it.layoutId == WeatherR.layout.item_linear_sun_details }
        // the nearest ad above the card is brought to the top (else the nearest title)
        val ad = items.subList(0, card).indexOfLast { it is NativeAdSmallItem }
        assertTrue(items.subList(ad, card).any { it is TitleItem })
        val layout = screen.binding!!.recyclerView.layoutManager as LinearLayoutManager
        runFrames(screen, 5000) { layout.findFirstVisibleItemPosition() == ad }
        assertEquals(ad, layout.findFirstVisibleItemPosition())
        // The extra is removed after the scroll, so opening again from this intent does not scroll
        // a second time.
        assertFalse(screen.intent.hasExtra("destination"))
        idleUntil { MainScreen.logged("screen_view").isNotEmpty() }
        // A single screen_view event is logged, and it carries the destination.
        assertEquals("sun_moon", MainScreen.logged("screen_view").single().getString("destination"))
    }
}
