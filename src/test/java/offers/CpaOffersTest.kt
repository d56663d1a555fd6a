/*
 * Tests the app-install offer flow against a local server: the sync worker that replaces stored
 * offers and their icons, the server switch that clears them, the install receiver that records a
 * tracked install, and the abandon worker. Before each test the app is pointed at the server, and
 * a listener is added by reflection to the analytics reporter, so events fill the shared events
 * list that logged() filters. Workers are built with the app's own WorkManager factory. They run
 * on one background thread through offMain, which keeps idling the main looper so work posted
 * there completes. store() seeds the database and the icon cache, so a test can check what a run
 * keeps or drops.
 */
package offers

import analytics.getSettings
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.receivers.CpaOfferAbandonedWorker
import com.belmerix.apps.cpa.receivers.CpaOfferInstallReceiver
import com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.utilities.reporting.FirebaseRequests
import kotlinx.coroutines.runBlocking
import offer.cache.OfferImageCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import stubs.server.StubServer
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** The app-install offers, synced from the stand-in's api/cpadrawer (stubs/data/offers.json), and their installs. */
@RunWith(AppTestRunner::class)
class CpaOffersTest {

    /**
     * A getter, so each use fetches the current application context rather than one captured when
     * the test object was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A fresh server per test instance; newProcess redirects the app to it and stop() closes it.
     */
    private val server = StubServer()
    /**
     * A single thread, so database and image work runs off the main thread in the order submitted;
     * it is shut down in stop().
     */
    private val background = Executors.newSingleThreadExecutor()
    private val database get() = CpaOfferDatabase.getInstance(app, null)
    /**
     * Builds a new cache object on each access; the tests only save images through it and read its
     * directory.
     */
    private val icons get() = OfferImageCache(app)

    /** Points the new process (AppTestRunner) at the server and listens to its analytics events. */
    @Before
    fun newProcess() {
        server.pointAppAt(app)
        // The listener list is private, so reflection opens it; the cast assumes it is a mutable
        // list of EventLoggingListener.
        val listeners = FirebaseRequests::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (listeners.get(FirebaseRequests.getInstance(app)) as MutableList<FirebaseRequests.EventLoggingListener>)
            .add(object : FirebaseRequests.EventLoggingListener {
                // Events may arrive from worker threads, so adding here and reading in logged()
                // both lock the list.
                override fun onEvent(event: String, bundle: Bundle) { synchronized(events) { events += event to bundle } }
            })
    }

    /** The analytics events logged, with their package_name (whose dots analytics makes underscores) or another value. */
    private val events = mutableListOf<Pair<String, Bundle>>()
    /**
     * Returns, in logging order, the string under key for each event with that name; an event
     * lacking the key contributes null.
     */
    private fun logged(name: String, key: String = "package_name") =
        synchronized(events) { events.filter { it.first == name }.map { it.second.getString(key) } }

    @After
    fun stop() {
        // Shutting the executor lets its thread end after any queued task finishes, so threads do
        // not pile up across tests.
        server.close()
        background.shutdown()
    }

    /** Runs on a worker thread (Room and Glide refuse the main one) while the main looper turns. */
    private fun <T> offMain(task: () -> T): T {
        // Callable(task) picks the value-returning overload, so future.get() yields T and rethrows
        // a task failure wrapped in ExecutionException.
        val future = background.submit(Callable(task))
        val end = System.currentTimeMillis() + 20_000
        // Polls instead of blocking on get(), so main-looper tasks that the task waits on still
        // run; each pass runs what is due, sleeps 10 ms, and fails after 20 seconds.
        while (!future.isDone) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return future.get()
    }

    private fun runWorker(type: Class<out CoroutineWorker>, input: Data = Data.EMPTY): Result {
        // The app's configured factory builds the worker as WorkManager would; doWork is then
        // called directly inside runBlocking on the background thread.
        val worker = TestListenableWorkerBuilder.from(app, type)
            .setWorkerFactory(WorkManager.getInstance(app).configuration.workerFactory)
            .setInputData(input)
            .build() as CoroutineWorker
        return offMain { runBlocking { worker.doWork() } }
    }

    private fun store(appId: String, order: Int) {
        // Offer id and order both take the order value, so distinct orders give distinct ids; the
        // one-byte image only has to exist as a file.
        offMain { database.offerDao().insertAll(arrayListOf(CpaOffer(id = order, appId = appId, order = order))) }
        icons.saveImage(appId, byteArrayOf(1))
    }

    /**
     * Reads appIds through the raw SQLite helper, sorted, so the check does not rely on the DAO;
     * the sequence ends when moveToNext returns false, and use closes the cursor.
     */
    private fun storedAppIds(): List<String> =
        database.openHelper.readableDatabase.query("SELECT appId FROM cpaOffer ORDER BY appId").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    /**
     * list() returns null when the directory does not exist, and orEmpty turns that into an empty
     * list.
     */
    private fun iconFiles() = icons.directory.list().orEmpty().sorted()

    @Test
    fun syncKeepsTheNewOffersWithTheirIconsAndDropsTheRest() {
        // enqueued at start
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("app_cpa_sync").get()
        // App start alone must have enqueued the unique sync work exactly once, before any worker
        // is run here.
        assertEquals(1, sync.count { it.state == WorkInfo.State.ENQUEUED })

        // Served: tides, pollen (installed), stars (installed through an offer before) and one without an app id.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.pollen" })
        app.getSettings().edit2().putStringSet("cpas_installed", setOf("com.example.stars")).commit()
        // A stale stored offer that the served list lacks; the sync must delete both its row and
        // its icon.
        store("com.example.gone", 9)

        assertEquals(Result.success(), runWorker(CpaOffersSyncWorker::class.java))

        // Only tides passes the filters, and nothing of the stale offer is left.
        assertEquals(listOf("com.example.tides"), storedAppIds())
        assertEquals(listOf("com.example.tides.png"), iconFiles())
        // The saved icon must decode as an image of 150 by 150 pixels.
        val icon = ImageIO.read(File(icons.directory, "com.example.tides.png"))
        assertEquals(150 to 150, icon.width to icon.height)
        // The sync stamps its run time in last_app_cpas_sync; 0 is only the default for a missing
        // key.
        assertTrue(app.getSettings().getPrefs().getLong("last_app_cpas_sync", 0) > 0)
    }

    @Test
    fun offersSwitchedOffByTheServerAreCleared() {
        store("com.example.tides", 1)
        // With cpas_enabled false the worker must still succeed, leaving no rows and removing the
        // icon directory itself.
        ServerValuesExtension.getServerValuesPrefs(app).edit().putBoolean("cpas_enabled", false).commit()

        assertEquals(Result.success(), runWorker(CpaOffersSyncWorker::class.java))

        assertEquals(emptyList<String>(), storedAppIds())
        assertFalse(icons.directory.exists())
    }

    @Test
    fun installingATrackedOfferRecordsItAndDropsItsOffer() {
        store("com.example.tides", 1)
        store("com.example.pollen", 2)
        // A package key in the settings holds the placement that tracks it, here drawer;
        // installing that package must remove the key.
        app.getSettings().edit2().putString("com.example.tides", "drawer").commit()
        // The receiver is registered at start: a new process (its flag lives as long as the process) starts again.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<CpaOfferInstallReceiver>()
            .forEach(app::unregisterReceiver)
        // Resets the static registered flag, so that onCreate registers a fresh receiver as a
        // restarted process would.
        CpaOfferInstallReceiver::class.java.getDeclaredField("registered").apply { isAccessible = true }.set(null, false)
        app.onCreate()

        // The package-added broadcast for a tracked app should enqueue CpaOfferInstalledWorker,
        // tagged with its class name.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tides")))
        fun work() = WorkManager.getInstance(app).getWorkInfosByTag(CpaOfferInstalledWorker::class.java.name).get()
        // Waits off the main thread until exactly one such work exists and has finished, while
        // offMain keeps the main looper turning.
        offMain { while (work().singleOrNull()?.state?.isFinished != true) Thread.sleep(20) }

        assertEquals(WorkInfo.State.SUCCEEDED, work().single().state)
        // The install is recorded and its tracking key removed, and only that package's offer is
        // deleted, which leaves pollen.
        assertEquals(setOf("com.example.tides"), app.getSettings().getPrefs().getStringSet("cpas_installed", null))
        assertFalse(app.getSettings().getPrefs().contains("com.example.tides"))
        assertEquals(listOf("com.example.pollen"), storedAppIds())
        // The event carries the package with underscores and the placement as target.
        assertEquals(listOf("com_example_tides"), logged("cpa_installed"))
        assertEquals(listOf("drawer"), logged("cpa_installed", "target"))
    }

    @Test
    fun anAbandonedOfferForgetsItsTrackedPackage() {
        // Two packages are tracked, and only the one named in the worker input may lose its key.
        app.getSettings().edit2().putString("com.example.tides", "drawer").putString("com.example.stars", "drawer").commit()

        assertEquals(Result.success(), runWorker(CpaOfferAbandonedWorker::class.java, workDataOf("package_name" to "com.example.tides")))
        // An untracked package must still succeed and log nothing, so exactly one abandon event is
        // expected.
        assertEquals(Result.success(), runWorker(CpaOfferAbandonedWorker::class.java, workDataOf("package_name" to "com.example.other")))

        assertFalse(app.getSettings().getPrefs().contains("com.example.tides"))
        assertTrue(app.getSettings().getPrefs().contains("com.example.stars"))
        assertEquals(listOf("com_example_tides"), logged("cpa_abandoned"))
        assertEquals(listOf("drawer"), logged("cpa_abandoned", "target"))
    }
}
