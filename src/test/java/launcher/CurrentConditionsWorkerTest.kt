/*
 * Tests the launcher's current-conditions worker, WeatherService, by enqueueing it exactly as the
 * launcher does and polling WorkManager until the work finishes. Each test points the app at a
 * StubServer, grants fine location and fixes the device in Denver. It also adds a listener to
 * FirebaseRequests' private listener list by reflection, so logged event names land in errors. The
 * results are read back from the app's settings: the stored weather JSON and the last fetch time.
 */
package launcher

import analytics.getSettings
import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.belmerix.launcher3.weather.WeatherService
import com.belmerix.utilities.reporting.FirebaseRequests
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.location.DeviceLocation
import start.AppTestRunner
import stubs.server.StubServer
import java.net.URL

/** The launcher's current-conditions worker, asked for by the launcher program. */
@RunWith(AppTestRunner::class)
class CurrentConditionsWorkerTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One server per test instance, closed in stop.
     */
    private val server = StubServer()
    /**
     * Events can arrive from worker threads, so every access to the list holds its lock.
     */
    private val errors = mutableListOf<String>()
    private val logged = object : FirebaseRequests.EventLoggingListener {
        override fun onEvent(event: String, bundle: Bundle) { synchronized(errors) { errors += event } }
    }
    @Suppress("UNCHECKED_CAST")
    private val listeners get() = FirebaseRequests::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        .get(FirebaseRequests.getInstance(app)) as MutableList<FirebaseRequests.EventLoggingListener>

    /**
     * Each test is a new process (AppTestRunner): its web services on the stand-in, its device in Denver with the
     * location allowed.
     */
    @Before
    fun newProcess() {
        // Runs any work left on the main looper from app start before the test changes anything.
        shadowOf(Looper.getMainLooper()).idle()
        server.pointAppAt(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        DeviceLocation.set(39.75, -105.0)
        listeners += logged
    }

    @After
    fun stop() {
        server.close()
        DeviceLocation.clear()
        // Removes the listener so a later test's events are not added to this list.
        listeners -= logged
    }

    /** What the launcher does: it enqueues the worker by its class, with the action, through the app's WorkManager. */
    private fun launcherAsks(): WorkInfo.State {
        val request = OneTimeWorkRequest.Builder(WeatherService::class.java)
            .setInputData(workDataOf("action" to "com.belmerix.launcher3.action.FETCH_CURRENT_CONDITIONS")).build()
        val work = WorkManager.getInstance(app).apply { enqueue(request) }
        // The deadline is wall-clock time, 20 s, because the work runs on real background threads.
        val end = System.currentTimeMillis() + 20_000
        while (work.getWorkInfoById(request.id).get()?.state?.isFinished != true) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round runs pending main-looper tasks, which the work's progress may wait on,
            // and then sleeps 20 ms.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return work.getWorkInfoById(request.id).get()!!.state
    }

    /**
     * Holds the stored weather JSON, or null when no fetch has stored one.
     */
    private val stored get() = app.getSettings().getString2("weather.current_weather", null)

    @Test
    fun fetchesTheCurrentWeatherAtTheDeviceLocationAndStoresIt() {
        val before = System.currentTimeMillis()
        assertEquals(WorkInfo.State.SUCCEEDED, launcherAsks())
        val weather = JSONObject(stored!!)
        assertEquals("Denver", weather.getString("name"))
        // no units setting: imperial, for the place the location service names
        val expected = JSONObject(URL("${server.baseUrl}v3/owm/weather/current?lat=39.7392&lon=-104.9903&units=imperial").readText())
        assertEquals(expected.getJSONObject("main").getDouble("temp"), weather.getJSONObject("main").getDouble("temp"), 0.5)
        assertTrue(app.getSettings().getLong2("weather.last_fetch_time", 0) >= before)
    }

    @Test
    fun fetchesAtMostOnceInFiveMinutes() {
        val settings = app.getSettings()
        // A fetch 4 minutes ago is inside the five-minute window, so the work succeeds without
        // storing anything.
        settings.edit2().putLong("weather.last_fetch_time", System.currentTimeMillis() - 4 * 60_000).commit()
        assertEquals(WorkInfo.State.SUCCEEDED, launcherAsks())
        assertEquals(null, stored)

        // 5 minutes and 1 s ago is outside the window, so this run fetches and stores.
        settings.edit2().putLong("weather.last_fetch_time", System.currentTimeMillis() - 5 * 60_000 - 1000).commit()
        assertEquals(WorkInfo.State.SUCCEEDED, launcherAsks())
        assertEquals("Denver", JSONObject(stored!!).getString("name"))
    }

    @Test
    fun anUnreachableForecastServiceFailsTheWorkAndIsLogged() {
        // Takes a real base URL and closes its server, so connections to it fail.
        val gone = StubServer().let { val url = it.baseUrl; it.close(); url }
        // Overrides the forecast base URL in the "ServerValues" preferences, so the worker calls
        // the closed server.
        app.getSharedPreferences("ServerValues", 0).edit().putString("weather_api_base_url", gone).commit()
        assertEquals(WorkInfo.State.FAILED, launcherAsks())
        assertEquals(null, stored)
        // On failure, the last fetch time is left at its 0 default.
        assertEquals(0L, app.getSettings().getLong2("weather.last_fetch_time", 0))
        assertTrue(synchronized(errors) { "weather_update_error" in errors })
    }
}
