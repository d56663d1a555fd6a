/*
 * Checks the forecast works against the StubServer through the SyncSupport helpers; start() runs
 * before each test and restoreZone() after it, because tests move the local hour. The first test
 * clears all work and alarms, sends BOOT_COMPLETED, and reads the periodic works and the single
 * daily alarm that the boot re-creates. The other two run workers directly through runWorker and
 * wait on the database with idleUntil, because stored results arrive on other threads.
 */
package sync

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.AppComponent2
import com.belmerix.weather.lib.model.ForecastAlertStatus
import com.belmerix.weather.lib.worker.ClearPreferenceWorker
import com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.idleUntil
import sync.SyncSupport.alertPlace
import sync.SyncSupport.app
import sync.SyncSupport.count
import sync.SyncSupport.location
import sync.SyncSupport.runWorker
import sync.SyncSupport.saveLocation
import sync.SyncSupport.settings
import weather.sync.ForecastWorkScheduler
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The forecast sync and alert storage, and the re-arming after boot, against the forecast-service stand-in. */
@RunWith(AppTestRunner::class)
class ForecastSyncTest {

    private val work get() = WorkManager.getInstance(app)

    @Before
    fun setUp() = SyncSupport.start()

    @After
    fun tearDown() = SyncSupport.restoreZone()

    /**
     * Only an unfinished entry counts, so cancelled or succeeded runs under the same name are
     * ignored. singleOrNull also yields null if two are pending.
     */
    private fun unique(name: String) = work.getWorkInfosForUniqueWork(name).get().singleOrNull { !it.state.isFinished }

    @Test
    fun bootReArmsTheSyncTheLockScreenAlarmAndTheNotificationWorkers() {
        // Cancelling and pruning before the boot means every unique work found afterwards was made
        // by the boot broadcast alone.
        work.cancelAllWork().result.get()
        work.pruneWork().result.get()
        val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        shadowOf(alarms).scheduledAlarms.forEach { alarms.cancel(it.operation) }
        settings.putBoolean2("notify_evening", false)
        // With the local hour set to 12, the next 04:21 to 04:39 slot is tomorrow. From any time
        // in that hour it is 15h21 to 16h39 away, inside the 15 to 17 hour window checked below.
        SyncSupport.localHour(12)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        // current_location_sync is waited for as the sign that the boot handling has enqueued its
        // works; the others are read right after.
        idleUntil { unique("current_location_sync") != null }

        val sync = unique("sync_all_forecasts_v2")!!
        assertEquals(TimeUnit.HOURS.toMillis(2), sync.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(sync.constraints.requiresBatteryNotLow())
        assertEquals(TimeUnit.MINUTES.toMillis(60), unique("current_location_sync")!!.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.DAYS.toMillis(1), unique("EnticementMorningWorker")!!.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.HOURS.toMillis(1), unique("ForecastChangeWorker")!!.periodicityInfo!!.repeatIntervalMillis)
        assertNull("the evening reminder is off", unique("EnticementEveningWorker"))

        // The lock-screen forecast: once a day, tomorrow between 04:21 and 04:39.
        val push = shadowOf(alarms).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, push.interval)
        assertEquals(app.packageName + ".action.FORECAST_PUSH", shadowOf(push.operation).savedIntent.action)
        val at = Calendar.getInstance().apply { timeInMillis = push.triggerAtTime }
        assertEquals(4, at[Calendar.HOUR_OF_DAY])
        assertTrue(at[Calendar.MINUTE] in 21..39)
        assertTrue(push.triggerAtTime - System.currentTimeMillis() in TimeUnit.HOURS.toMillis(15)..TimeUnit.HOURS.toMillis(17))
    }

    @Test
    fun syncStoresEveryLocationsForecastAndAlertsAndMovesTheCurrentLocationToTheDevice() {
        val (lat, lon) = alertPlace
        val saved = saveLocation("Storm coast", lat, lon)
        // Saved at 0,0 and made current, so the sync has to replace its place with the device's.
        // The assertions below expect lat 48.8566 and a name starting with Paris.
        val current = saveLocation("Old place", 0.0, 0.0)
        settings.putLong2("current_forecast_location", current)
        // Alerts seen before: one whose alert has ended, one still running.
        val seen = AppComponent2.createForecastDao(SyncSupport.component)
        val now = System.currentTimeMillis()
        // Two statuses under alert ids 1 and 2: one expired a second ago, one ends an hour ahead.
        // The SUM of 2 checked afterwards is met only when the running id 2 alone remains, not
        // both (3) nor id 1 alone (1).
        SyncSupport.onDisk { seen.insert(ForecastAlertStatus(saved, 1, now - 1000)); seen.insert(ForecastAlertStatus(saved, 2, now + 3_600_000)) }

        assertEquals(Result.success(), runWorker(ForecastSyncWorker::class.java))

        // The forecasts are waited for rather than read at once, since they are written on other
        // threads.
        idleUntil { location(saved)!!.forecast != null && location(current)!!.forecast != null }
        val storm = location(saved)!!
        assertTrue(storm.forecast!!.currentData != null && storm.airPollution != null && storm.updatedAt > 0)
        val here = location(current)!!
        assertEquals("the device's place", 48.8566, here.lat, 1e-6)
        assertTrue(here.name!!.startsWith("Paris"))
        // The stored temperature has to equal the current location's forecast as a float; the 0f
        // default could only match a forecast of exactly 0.
        assertEquals(here.forecast!!.currentData!!.temp!!.toFloat(), settings.getPrefs().getFloat("current_forecast_temperature", 0f))

        // Both alerts of the storm coast are kept (each under its own id), then the alert check is scheduled.
        idleUntil { unique("notify_forecast_alert") != null }
        assertEquals(2, count("SELECT COUNT(*) FROM forecast_alert WHERE forecast_location_id = ?", saved))
        assertEquals(2, count("SELECT SUM(alert_id) FROM forecast_alert_status"))
    }

    @Test
    fun oneLocationSyncAndTheCurrentLocationsTemperature() {
        val id = saveLocation("Rome", 41.9, 12.5)
        ForecastWorkScheduler.syncForecast(app, id)
        // syncForecast enqueues a one-off unique work. Only its state is checked here; the worker
        // is then run directly.
        assertEquals(WorkInfo.State.ENQUEUED, unique("sync_single_forecast")!!.state)

        val input = Data.Builder().putLong("forecast_location_id", id).build()
        assertEquals(Result.success(), runWorker(ForecastSyncWorker::class.java, input))
        idleUntil { location(id)!!.forecast != null }
        // An id nine past a saved one is expected to have no row, so the worker reports failure.
        assertEquals(Result.failure(), runWorker(ForecastSyncWorker::class.java, Data.Builder().putLong("forecast_location_id", id + 9).build()))

        // The hourly current-location sync needs a current location, then stores its temperature.
        assertEquals(Result.failure(), runWorker(CurrentLocationForecastSyncWorker::class.java))
        // Once a current location is set, the same worker succeeds where it failed a line before.
        settings.putLong2("current_forecast_location", id)
        assertEquals(Result.success(), runWorker(CurrentLocationForecastSyncWorker::class.java))
        assertTrue(settings.getPrefs().contains("current_forecast_temperature"))

        // The settings screen's one-off flags are cleared by a worker.
        settings.putBoolean2("cc_request_fine_location", true)
        runWorker(ClearPreferenceWorker::class.java, Data.Builder().putString("pref_key", "cc_request_fine_location").build())
        assertFalse(settings.getPrefs().contains("cc_request_fine_location"))
    }
}
