/*
 * Tests ServerValuesWorker against a JSON file that RemoteConfigServer reads from the path held in
 * a system property. serve writes or deletes that file and points the property at it. runWorker
 * builds the worker with the app's own worker factory and runs doWork synchronously. The results
 * are then checked in the server-value preferences. Before each test, Firebase and the
 * RemoteConfig singleton are reset, so fetch times and caches do not carry over between tests.
 */
package config

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.config.ServerValuesWorker
import com.belmerix.launcher3.config.SharedServerValues
import com.belmerix.launcher3.pellenor.SpoCoAppServerValues
import com.belmerix.weather.config.WeatherAppServerValues
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import remoteconfig.RemoteConfig
import standin.firebase.RemoteConfigServer
import start.AppTestRunner
import java.io.File

/** The server values, fetched by ServerValuesWorker from the Remote Config stand-in (a data file). */
@RunWith(AppTestRunner::class)
class ServerValuesTest {

    /**
     * Each test gets a fresh directory, which is deleted afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = ServerValuesExtension.getServerValuesPrefs(app)

    /** Each test is a new process: Firebase and the remote config (its fetch times and caches) start again. */
    @Before
    fun newProcess() {
        FirebaseApp.clearInstancesForTest()
        // FirebaseOptions are read from the app's resources; the non-null assertion fails the test
        // if the resources have none.
        FirebaseApp.initializeApp(app, FirebaseOptions.fromResource(app)!!)
        // Clearing the static instance by reflection forces a new RemoteConfig, with no record of
        // an earlier fetch.
        RemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun defaultDataFile() {
        // Without this, the next test would read the file path set by this one.
        System.clearProperty(RemoteConfigServer.FILE_PROPERTY)
    }

    private fun serve(json: String?) {
        val file = File(folder.root, "remote_config.json")
        // Passing null deletes the file, so the fetch fails and the worker returns retry.
        if (json == null) file.delete() else file.writeText(json)
        System.setProperty(RemoteConfigServer.FILE_PROPERTY, file.path)
    }

    /** The worker as WorkManager makes it, with the app's worker factory and the extensions registered at start. */
    private fun runWorker(): Result {
        val worker = TestListenableWorkerBuilder.from(app, ServerValuesWorker::class.java)
            .setWorkerFactory(WorkManager.getInstance(app).configuration.workerFactory)
            .build()
        // doWork is a suspend function, so runBlocking waits for it on the test thread.
        return runBlocking { worker.doWork() }
    }

    @Test
    fun workerCopiesTheServedValuesAndTheDefaultsOfEveryExtension() {
        serve(
            """{"location_api_base_url": "https://geo.example/", "extended_forecast_rewarded_video_enabled": true,
               "notification_perm_prompt": 48, "watchdog_enabled": true, "cpas_enabled": false, "sad_re_prompt_time": 3600}"""
        )
        assertEquals(Result.success(), runWorker())

        // served: SharedServerValues, WeatherServerValues, WeatherAppServerValues, CpaOffersServerValues, SpoCoAppServerValues
        assertEquals("https://geo.example/", SharedServerValues.getLocationApiBaseUrl(app))
        assertTrue(prefs.getBoolean("extended_forecast_rewarded_video_enabled", false))
        assertEquals(48L, prefs.getLong("notification_perm_prompt", 0))
        assertTrue(WeatherAppServerValues.isWatchDogEnabled(app))
        assertFalse(prefs.getBoolean("cpas_enabled", true))
        assertEquals(3600L, SpoCoAppServerValues.getSadRePromptTime(app))
        // left out by the server: the extensions' defaults
        assertEquals(2L, SharedServerValues.getDaysBeforeInactive(app))
        // These keys were not served, so each holds the default its extension supplies.
        assertEquals(300000L, prefs.getLong("native_ad_time_to_live_millis", 0))
        assertEquals(24L, prefs.getLong("weather_premium_duration_hours", 0))
        // The worker records a positive update time on success.
        assertTrue(SharedServerValues.getLastUpdated(app) > 0)
    }

    @Test
    fun aFailedFetchOrNothingNewRetriesAndKeepsTheStoredValues() {
        serve(null)
        assertEquals(Result.retry(), runWorker())
        // After a failed fetch, nothing is written, not even defaults.
        assertFalse(prefs.contains(SharedServerValues.DAYS_BEFORE_INACTIVE))

        serve("""{"days_before_inactive": 5}""")
        assertEquals(Result.success(), runWorker())
        assertEquals(5L, SharedServerValues.getDaysBeforeInactive(app))

        // Inside the minimum fetch interval the server is not asked again: nothing new is activated.
        serve("""{"days_before_inactive": 9}""")
        // A second run right after a successful fetch returns retry, and the stored 5 is not
        // replaced by the served 9.
        assertEquals(Result.retry(), runWorker())
        assertEquals(5L, SharedServerValues.getDaysBeforeInactive(app))
    }
}
