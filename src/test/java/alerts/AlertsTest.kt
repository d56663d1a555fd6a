/*
 * Stores a location and its alerts in the app's Room database through the app's component graph.
 * It then checks WeatherAlertsActivity against them: the rows, the status rows written for the
 * shown alerts, one expanded row at a time, and the map menu action. Database reads and writes go
 * through offMain, while idleUntil polls until the asynchronous insert or the UI state settles.
 * The single-alert screen gets an API WeatherAlert in its intent, and screens without their extra
 * finish at once.
 */
package alerts

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.forecast.data.ForecastAlertRepository
import com.airbnb.lottie.LottieAnimationView
import com.belmerix.weather.R
import com.belmerix.weather.api.model.WeatherAlert
import com.belmerix.weather.lib.activity.alert.WeatherAlertActivity
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.util.WeatherFormattingUtils
import navigation.FirebaseReceiverRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil
import java.util.concurrent.Executors

/** The alerts of a location, as the sync stored them in Room, and the single-alert screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AlertsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The cast to AppComponent2 gives the database and the DAO factory used below; it fails if the
     * application's component is another type.
     */
    private val graph get() = (app as BaseWeatherApplication).component as AppComponent2
    private val db get() = graph.forecastLocationDatabase()

    /** A stored location with the given alerts (ids from 1), as the forecast sync leaves them; returns the location. */
    private fun storeLocation(name: String, vararg events: String): ForecastLocation {
        val location = ForecastLocation(name = name, lat = 25.76, lon = -80.19)
        // insertLocation returns the new row id; the alerts and the list intent need it, so it is
        // set on the location.
        location.id = offMain { db.forecastLocationDao().insertLocation(location) }
        val hour = 3_600_000L
        // Alert i gets id i + 1, starts i hours after a fixed millisecond base and ends 6 hours
        // after its start. For example, the second alert (i = 1) runs from base + 1 h to base + 7
        // h.
        val alerts = events.mapIndexed { i, event ->
            ForecastAlert(location.id, i + 1L, 1_800_000_000_000L + i * hour, 1_800_000_000_000L + (i + 6) * hour, event,
                "Hurricane warning. * WHAT...Strong winds. * WHERE...The coast.", "NWS Miami")
        }
        var stored = -1
        // The DAO inserts asynchronously and passes the stored row count to the callback; -1 means
        // not reported yet, and the wait ends once every alert is stored.
        AppComponent2.createForecastLocationDao(graph).insert(alerts) { stored = it }
        idleUntil { stored == alerts.size }
        return location
    }

    /**
     * Counts the location's status rows with plain SQL off the main thread; the main test waits
     * for one per shown alert.
     */
    private fun statusCount(locationId: Long): Int = offMain {
        db.query("SELECT COUNT(*) FROM forecast_alert_status WHERE forecast_location_id = ?", arrayOf(locationId)).use {
            it.moveToFirst(); it.getInt(0)
        }
    }

    /** Room refuses the main thread. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { e -> e.submit(block).get().also { e.shutdown() } }

    @Test
    fun alertsOfALocationAreShownMarkedSeenExpandOnTapAndOpenTheMap() {
        val location = storeLocation("Miami, Florida, US", "Hurricane Warning", "Flood Watch")
        // The main screen's alerts shortcut (and the alert notification) open the list with this intent.
        val intent = FirebaseReceiverRegistry.alertIntent(app, location.id, location.lat, location.lon)
        val activity = Robolectric.buildActivity(WeatherAlertsActivity::class.java, intent).setup().get()
        val list = activity.binding.recyclerView
        // Waits for both two laid-out rows and two status rows, so the seen marking is finished
        // before any other check.
        idleUntil { list.childCount == 2 && statusCount(location.id) == 2 }
        assertEquals("Miami, Florida, US", activity.supportActionBar!!.subtitle.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_text_view).visibility)

        fun row(i: Int) = list.getChildAt(i)
        fun description(i: Int) = row(i).findViewById<TextView>(R.id.description)
        assertEquals("Hurricane Warning", row(0).findViewById<TextView>(R.id.text).text.toString())
        assertEquals(View.GONE, description(0).visibility)
        // Collapsed rows show the expand-more icon; createdFromResId tells which drawable the icon
        // holds.
        assertEquals(R.drawable.ic_expand_more, shadowOf(row(0).findViewById<ImageView>(R.id.icon).drawable).createdFromResId)

        row(0).findViewById<View>(R.id.container).performClick()
        idleUntil { description(0).visibility == View.VISIBLE }
        // The stored description is split before each " * " marker, with a blank line between the
        // parts.
        assertEquals("Hurricane warning.\n\n * WHAT...Strong winds.\n\n * WHERE...The coast.", description(0).text.toString())
        assertEquals(R.drawable.ic_expand_less, shadowOf(row(0).findViewById<ImageView>(R.id.icon).drawable).createdFromResId)
        // Another row takes over the expansion; tapping it again collapses it.
        row(1).findViewById<View>(R.id.container).performClick()
        // Expanding row 1 collapses row 0, so at most one row is open.
        idleUntil { description(1).visibility == View.VISIBLE && description(0).visibility == View.GONE }
        row(1).findViewById<View>(R.id.container).performClick()
        idleUntil { description(1).visibility == View.GONE }

        val menu = activity.binding.toolbar.menu
        assertEquals(activity.getString(R.string.open_map), menu.findItem(1001).title.toString())
        // 1001 is the id the screen gives its map item; running it starts the maps screen with the
        // location's coordinates as extras.
        menu.performIdentifierAction(1001, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherMapsActivity::class.java.name, next.component?.className)
        assertEquals(location.lat, next.getDoubleExtra("latitude", 0.0), 1e-9)
        assertEquals(location.lon, next.getDoubleExtra("longitude", 0.0), 1e-9)
    }

    @Test
    fun aLocationWithoutAlertsShowsTheEmptyState() {
        val location = storeLocation("Quiet Town")
        val activity = Robolectric.buildActivity(WeatherAlertsActivity::class.java,
            FirebaseReceiverRegistry.alertIntent(app, location.id, location.lat, location.lon)).setup().get()
        // The container turns visible once loading ends, even with no rows, so the empty state can
        // be checked.
        idleUntil { activity.binding.container.visibility == View.VISIBLE }
        assertEquals(0, activity.binding.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_text_view).visibility)
        val animation = activity.findViewById<LottieAnimationView>(R.id.animation_view)
        // The empty state's animation loads asynchronously; a non-null composition shows it has
        // loaded.
        idleUntil { animation.composition != null }
    }

    @Test
    fun theListWithoutALocationCloses() {
        val activity = Robolectric.buildActivity(WeatherAlertsActivity::class.java, Intent(app, WeatherAlertsActivity::class.java))
            .setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oneAlertShowsItsHeadlineDescriptionAndDates() {
        // No screen of the app starts it: the list shows Room's ForecastAlert rows, this screen an API WeatherAlert.
        val alert = WeatherAlert("a1", dateEffective = 1_800_000_000L, dateExpires = 1_800_021_600L,
            headline = "Hurricane Warning issued for Miami-Dade", description = "Hurricane conditions are expected.")
        val activity = Robolectric.buildActivity(WeatherAlertActivity::class.java,
            Intent(app, WeatherAlertActivity::class.java).putExtra("weather_alert", alert)).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("Hurricane Warning issued for Miami-Dade", text(R.id.description_title))
        assertEquals("Hurricane conditions are expected.", text(R.id.description_details))
        // The expected dates come from the app's own formatter, so the check holds in the locale
        // and time zone the test runs in.
        assertEquals(WeatherFormattingUtils.getFormattedDate(1_800_000_000L), text(R.id.issued_date))
        assertEquals(WeatherFormattingUtils.getFormattedDate(1_800_021_600L), text(R.id.expiration_date))

        val without = Robolectric.buildActivity(WeatherAlertActivity::class.java, Intent(app, WeatherAlertActivity::class.java))
            .setup().get()
        // Without the weather_alert extra the screen finishes and shows a toast.
        assertTrue(without.isFinishing)
        assertEquals("Alert unavailable", ShadowToast.getTextOfLatestToast())
    }
}
