/*
 * Exercises the app's notifications and its lock-screen forecast screen. Each test starts through
 * SyncSupport, collects logged events through recordEvents, and restores the zone afterwards.
 * Workers are run directly with runWorker, and notifications are read back by id through
 * SyncSupport.notification. Taps are followed through tap(), which sends the content intent,
 * builds the router activity it reaches and collects what that router starts. Database state is
 * read with count(), and idleUntil waits wherever the app finishes its work on other threads.
 */
package sync

import android.app.AlarmManager
import android.app.Notification
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import com.belmerix.weather.R
import com.belmerix.weather.api.model.param.WeatherData
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.ForecastPushActivity
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import com.belmerix.weather.lib.receivers.ForecastPushReceiver
import com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker
import com.belmerix.weather.lib.worker.EnticementEveningWorker
import com.belmerix.weather.lib.worker.EnticementMorningWorker
import com.belmerix.weather.lib.worker.ForecastAlertWorker
import com.belmerix.weather.lib.worker.ForecastChangeWorker
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.idleUntil
import sync.SyncSupport.app
import sync.SyncSupport.count
import sync.SyncSupport.notification
import sync.SyncSupport.runWorker
import sync.SyncSupport.saveLocation
import sync.SyncSupport.settings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** Weather notifications, their taps and dismissals, the lock-screen forecast and the ongoing current conditions. */
@RunWith(AppTestRunner::class)
class NotificationsTest {

    /**
     * Pairs of event name and bundle, in the order they were logged; loggedKey reads the key of
     * the latest one with a given name.
     */
    private lateinit var events: MutableList<Pair<String, android.os.Bundle>>

    @Before
    fun setUp() {
        SyncSupport.start()
        events = SyncSupport.recordEvents()
    }

    @After
    fun tearDown() = SyncSupport.restoreZone()

    /** A stored location with its forecast, synced as the app does. */
    private fun syncedLocation(name: String, lat: Double, lon: Double): Long {
        val id = saveLocation(name, lat, lon)
        // Runs the single-location sync for this id and waits until its forecast is stored, so
        // later workers find data to build notifications from.
        assertEquals(Result.success(), runWorker(ForecastSyncWorker::class.java, Data.Builder().putLong("forecast_location_id", id).build()))
        idleUntil { SyncSupport.location(id)!!.forecast != null }
        return id
    }

    /** Taps the notification: the tap router opens, routes and closes; returns what it opened. */
    private fun tap(notification: Notification, expectedAction: String): List<Intent> {
        notification.contentIntent.send()
        // nextStartedActivity takes the intent off the queue, so each tap sees only what it
        // started.
        val routed = shadowOf(app).nextStartedActivity
        assertEquals(EnticementClickHandler::class.java.name, routed.component!!.className)
        assertEquals(app.packageName + expectedAction, routed.action)
        // Only create is run, so the router is expected to route and finish within onCreate.
        val router = Robolectric.buildActivity(EnticementClickHandler::class.java, routed).create().get()
        assertTrue(router.isFinishing)
        // Takes every activity the router started; the sequence ends at the first null.
        return generateSequence { shadowOf(router).nextStartedActivity }.toList()
    }

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
    /**
     * Unlike title, a missing text becomes the string "null" here through Kotlin's toString on a
     * nullable, and the matchers below would reject it.
     */
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /**
     * Null when no event of that name was logged or when its bundle carries no key.
     */
    private fun loggedKey(event: String) = events.lastOrNull { it.first == event }?.second?.getString("key")

    @Test
    fun morningReminderTapsToTheForecastAndLogsItsDismissal() {
        SyncSupport.localHour(6)
        assertEquals(Result.success(), runWorker(EnticementMorningWorker::class.java))

        val morning = notification(101)!!
        assertEquals("Weather reminders", morning.channelId)
        // The title may take any of three forms, depending on the forecast the server gives; the
        // hour is in 12-hour form with AM or PM.
        assertTrue(Regex("(Rain expected|Chance of rain) around \\d+ [AP]M|No rain expected today").matches(morning.title!!))
        assertEquals("morning", loggedKey("enticement_posted"))

        val opened = tap(morning, ".action.MORNING_NOTIF_CLICKED").single()
        assertEquals(CustomContentActivity::class.java.name, opened.component!!.className)
        assertEquals("morning", loggedKey("enticement_clicked"))

        // The dismissal log is written only after the delete intent has been handled, hence the
        // wait.
        morning.deleteIntent.send()
        idleUntil { loggedKey("enticement_dismissed") == "morning" }
    }

    @Test
    fun morningReminderTellsOfTheFirstHourLaterToday() {
        SyncSupport.localHour(6)
        val worker = SyncSupport.worker(EnticementMorningWorker::class.java)
        // Seconds since the epoch, the unit the WeatherData times take; at() multiplies back to
        // milliseconds for formatting.
        val now = (System.currentTimeMillis() / 1000).toInt()
        fun hour(from: Int, pop: Double) = WeatherData(now + from * 3600, pop)
        fun at(from: Int) = SimpleDateFormat("h a", Locale.getDefault()).format(Date((now + from * 3600) * 1000L))
        // Hour -1 is past, so its 0.9 is ignored. The +1 hour at 0.3 is chosen over the later +2
        // hour at 0.9 and gives the "Chance of rain" wording; 0.5 on the next line gives "Rain
        // expected". At 06:00, twenty hours ahead is expected to fall outside today even at 0.9.
        assertEquals("Chance of rain around " + at(1), worker.findSpecFromForecast(listOf(hour(-1, 0.9), hour(1, 0.3), hour(2, 0.9))).title)
        assertEquals("Rain expected around " + at(2), worker.findSpecFromForecast(listOf(hour(2, 0.5))).title)
        assertEquals("No rain expected today", worker.findSpecFromForecast(listOf(hour(20, 0.9))).title)
    }

    @Test
    fun eveningReminderGivesTomorrowsForecastAndReplacesTheMorningOne() {
        SyncSupport.localHour(6)
        // Posts the morning reminder first, so the evening run can be seen to remove it.
        runWorker(EnticementMorningWorker::class.java)
        SyncSupport.localHour(19)
        assertEquals(Result.success(), runWorker(EnticementEveningWorker::class.java))

        assertNull(notification(101))
        val evening = notification(102)!!
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time
        assertEquals(SimpleDateFormat("EEEE", Locale.getDefault()).format(tomorrow) + "'s forecast • Paris", evening.title)
        assertTrue(Regex("-?\\d+° / -?\\d+° • .+ • See the full forecast").matches(evening.text))
        assertEquals(CustomContentActivity::class.java.name, tap(evening, ".action.EVENING_NOTIF_CLICKED").single().component!!.className)
    }

    @Test
    fun precipitationAlertOnlyWhenRainFollowsClearSkyAndAtMostEveryTwoHours() {
        val id = saveLocation("Paris", 48.8566, 2.3522)
        settings.putLong2("current_forecast_location", id)
        // The stand-in's weather changes slowly: no clear sky turning to heavy rain within the hour.
        assertEquals(Result.success(), runWorker(ForecastChangeWorker::class.java))
        assertNull(notification(401))

        // Moves the weather base URL to the server's rain-coming path, so the next run sees rain
        // follow a clear sky.
        SyncSupport.useWeatherService(SyncSupport.server.baseUrl + "rain-coming/")
        assertEquals(Result.success(), runWorker(ForecastChangeWorker::class.java))
        val rain = notification(401)!!
        assertEquals("Precipitation alerts", rain.channelId)
        assertEquals("Precipitation alert", rain.title)
        assertTrue(rain.text.contains("moderate rain", ignoreCase = true))
        val opened = tap(rain, ".action.PRECIP_NOTIF_CLICKED").single()
        assertEquals(CustomContentActivity::class.java.name, opened.component!!.className)
        assertEquals("precipitation", opened.getStringExtra("destination"))

        // Clearing the posted notification means its absence after the third run comes from the
        // minimum interval, not from it still showing.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        assertEquals(Result.success(), runWorker(ForecastChangeWorker::class.java))
        assertNull("posted again within the minimum interval", notification(401))
    }

    @Test
    fun severeWeatherAlertsArePostedOnceEachAndTapToTheAlertsScreen() {
        val (lat, lon) = SyncSupport.alertPlace
        val id = syncedLocation("Storm coast", lat, lon)
        settings.putLong2("current_forecast_location", id)
        // Waits until the sync has stored both alerts of the place, before any alert check runs.
        idleUntil { count("SELECT COUNT(*) FROM forecast_alert") == 2 }
        val statuses = "SELECT COUNT(*) FROM forecast_alert_status"

        assertEquals(Result.success(), runWorker(ForecastAlertWorker::class.java))
        val first = notification(301)!!
        assertEquals("Weather alerts", first.channelId)
        // single() also checks that there is exactly one action.
        val customize = first.actions.single()
        assertEquals("Customize", customize.title.toString())
        assertEquals(CustomContentSettingsActivity::class.java.name, shadowOf(customize.actionIntent).savedIntent.component!!.className)
        // The alerts screen opens over the forecast, scrolled to its alerts card.
        val opened = tap(first, ".action.ALERT_NOTIF_CLICKED").associateBy { it.component!!.className }
        val section = opened.getValue(CustomContentActivity::class.java.name)
        assertEquals(id, section.getLongExtra("forecast_location_id", 0))
        assertEquals("alerts", section.getStringExtra("destination"))
        assertEquals(lat, opened.getValue(WeatherAlertsActivity::class.java.name).getDoubleExtra("location_lat", 0.0), 1e-9)
        // One status row is expected once the first alert has been posted and tapped.
        idleUntil { count(statuses) == 1 }

        // While it shows nothing else is posted; once it is gone, the other alert; once both were seen, none.
        runWorker(ForecastAlertWorker::class.java)
        // The same title after a second run shows that no other alert replaced the one still
        // showing.
        assertEquals(first.title, notification(301)!!.title)
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.cancelAll()
        runWorker(ForecastAlertWorker::class.java)
        // Once the first is gone, the next run posts the other alert, as its different title
        // shows.
        assertNotEquals(first.title, notification(301)!!.title)
        idleUntil { count(statuses) == 2 }
        manager.cancelAll()
        runWorker(ForecastAlertWorker::class.java)
        // With both alerts seen, the third run posts nothing.
        assertNull(notification(301))
        // Seen until the alert ends, so the next sync's purge keeps them.
        assertEquals(2, count("$statuses WHERE date_expires > ?", System.currentTimeMillis()))

        // A later sync of the place (synced as a saved place, the device being elsewhere) stores the same alerts again, each
        // keeping its start: they stay seen and none is posted.
        settings.putLong2("current_forecast_location", 0)
        val work = WorkManager.getInstance(app)
        // Ids of the alert checks already known, so the wait below ends only on one enqueued by
        // this sync.
        val checks = work.getWorkInfosForUniqueWork("notify_forecast_alert").get().map { it.id }
        assertEquals(Result.success(), runWorker(ForecastSyncWorker::class.java, Data.Builder().putLong("forecast_location_id", id).build()))
        idleUntil { work.getWorkInfosForUniqueWork("notify_forecast_alert").get().any { it.id !in checks } }
        settings.putLong2("current_forecast_location", id)
        runWorker(ForecastAlertWorker::class.java)
        assertNull(notification(301))

    }

    @Test
    fun lockScreenForecastShowsOnceADayWithTheHourlyList() {
        val id = syncedLocation("Lyon", 45.76, 4.84)
        settings.putLong2("selected_forecast_location", id)
        SyncSupport.localHour(7)
        // The lock screen is set locked, the state in which the push shows its screen; the next
        // test covers the unlocked case.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The daily alarm is picked out by its receiver among any others that are scheduled.
        val push = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == ForecastPushReceiver::class.java.name }

        // Sending the PendingIntent delivers the broadcast; the started screen is waited for
        // because it appears only as the looper runs.
        push.operation!!.send()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(ForecastPushActivity::class.java.name, shown.component!!.className)
        val screen = Robolectric.buildActivity(ForecastPushActivity::class.java, shown).setup().get()
        val hourly = screen.findViewById<RecyclerView>(R.id.forecast_hourly)
        // Seven hourly rows are expected once the adapter is filled.
        idleUntil { hourly.adapter?.itemCount == 7 }
        assertEquals("Lyon", screen.findViewById<TextView>(R.id.city_name).text.toString())
        assertTrue(Regex("-?\\d+°").matches(screen.findViewById<TextView>(R.id.current_temp).text))
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)
        assertTrue(events.any { it.first == "enticement_lockscreen_shown" })

        // Shown today: the next alarm shows nothing.
        push.operation!!.send()
        // Drains the looper so that any activity the second alarm would start is queued before the
        // null check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        screen.findViewById<android.view.View>(R.id.next_forecast).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun lockScreenForecastWaitsHalfAnHourWhileUnlockedAndOnlyInTheMorning() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val push = Intent(app, ForecastPushReceiver::class.java).setAction(app.packageName + ".action.FORECAST_PUSH")
        // A retry is a one-shot alarm (interval 0) aimed at the same receiver component as the
        // push intent.
        fun retry() = alarms.scheduledAlarms.singleOrNull { it.interval == 0L && shadowOf(it.operation).savedIntent.component == push.component }

        SyncSupport.localHour(14)
        // At 14:00 no retry is set, as the screen is for the morning only.
        ForecastPushReceiver().onReceive(app, push)
        assertNull(retry())
        SyncSupport.localHour(8)
        // At 08:00 without the keyguard set locked, nothing starts and a one-shot retry is set.
        ForecastPushReceiver().onReceive(app, push)
        assertNull(shadowOf(app).nextStartedActivity)
        val later = retry()!!.triggerAtTime - System.currentTimeMillis()
        // The retry has to fall 29 to 30 minutes ahead, which allows for the time that passed
        // since it was set.
        assertTrue(later in 29 * 60_000L..30 * 60_000L)
    }

    @Test
    fun currentConditionsNotificationFollowsTheCurrentLocationsTemperature() {
        val id = syncedLocation("Paris", 48.8566, 2.3522)
        settings.putLong2("current_forecast_location", id)
        // The ongoing notification is expected only while this preference is true; turning it off
        // below is expected to remove it.
        settings.putBoolean2("pref_toolbar_notification", true)

        assertEquals(Result.success(), runWorker(CurrentLocationForecastSyncWorker::class.java))
        idleUntil { notification(7319) != null }
        val ongoing = notification(7319)!!
        assertEquals("current_conditions", ongoing.channelId)
        assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // A missing temperature gives NaN, and roundToInt throws on NaN, so the check fails loudly
        // instead of matching a 0° title.
        val temperature = settings.getPrefs().getFloat("current_forecast_temperature", Float.NaN)
        // For example, a stored 12.6 rounds to 13 and gives "13° in Paris".
        assertEquals("${temperature.roundToInt()}° in Paris", ongoing.title)
        assertEquals(CustomContentActivity::class.java.name, shadowOf(ongoing.contentIntent).savedIntent.component!!.className)

        settings.putBoolean2("pref_toolbar_notification", false)
        com.bumptech.glide.d_2.B(app)
        assertNull(notification(7319))
    }
}
