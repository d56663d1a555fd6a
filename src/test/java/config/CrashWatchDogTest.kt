/*
 * Tests the crash watchdog end to end on the main thread. Before each test the watchdog's static
 * instance is cleared, its server flag is set and Application.onCreate runs again, so the watchdog
 * installs itself fresh. crash hands a throwable to the main thread's handler. Meanwhile ExitTrap
 * turns the handler's process exit into an exception that carries the exit status, so the test can
 * read it. Analytics is a Robolectric shadow of FirebaseAnalytics that collects logged events in
 * one shared list, which crash empties first. The platform object is set as the default handler
 * before onCreate, so the tests can see whether the watchdog passed a crash on to it.
 */
package config

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.watchdog.exception.ExceptionWatchDog
import com.belmerix.watchdog.ui.CrashDialogActivity
import com.belmerix.weather.activity.SplashActivity
import com.belmerix.weather.lib.activity.AirQualityDefinitionsActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import java.security.Permission
import java.time.Duration

/**
 * The crash watchdog, installed at start when the server value says so. The handler ends the process with
 * exitProcess after a handled crash; here that exit is caught (a security manager refuses it) and its status returned.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [CrashWatchDogTest.Analytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class CrashWatchDogTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Reads the persisted counter, which is 0 when the key is absent; one test writes 4 into the
     * same file to reach the fifth crash.
     */
    private val crashCount get() = app.getSharedPreferences(app.packageName + ".watch_dog", Context.MODE_PRIVATE).getInt("crash_count", 0)
    /**
     * The watchdog's handler is read from this thread's own uncaughtExceptionHandler, not from the
     * process default.
     */
    private val mainThread = Looper.getMainLooper().thread
    /**
     * Holds the default handler from before the test so restoreHandlers can put it back.
     */
    private var saved: Thread.UncaughtExceptionHandler? = null

    /** The platform's own default handler (on a device it ends the process). */
    private val platform = object : Thread.UncaughtExceptionHandler {
        // Stays null unless the watchdog hands the crash on to the default handler.
        var caught: Throwable? = null
        override fun uncaughtException(t: Thread, e: Throwable) { caught = e }
    }

    /** The flag is on and the app starts again, as a new process would (it reads the flag once, at start). */
    @Before
    fun startWithTheWatchDogOn() {
        // The platform handler must be the default before onCreate runs, because it is the handler
        // the watchdog delegates to once it stops handling crashes itself.
        saved = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(platform)
        // Without clearing the static field, onCreate could reuse the watchdog built in an earlier
        // test instead of installing a new one.
        ExceptionWatchDog::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // commit writes synchronously, so the flag is stored before onCreate reads it.
        ServerValuesExtension.getServerValuesPrefs(app).edit().putBoolean("watchdog_enabled", true).commit()
        app.onCreate()
    }

    @After
    fun restoreHandlers() {
        Thread.setDefaultUncaughtExceptionHandler(saved)
        // Removes the watchdog's per-thread handler so it does not outlive the test on the shared
        // main thread.
        mainThread.uncaughtExceptionHandler = null
    }

    /** What the runtime does with an exception that leaves the main thread; returns the exit status, null when none. */
    private fun crash(e: Throwable): Int? {
        Analytics.events.clear()
        // The trap is active only around the handler call, and finally removes it even when Exit
        // is thrown.
        System.setSecurityManager(ExitTrap())
        try {
            // Calls the handler directly, as the runtime would; returning here means the handler
            // finished without exiting.
            mainThread.uncaughtExceptionHandler.uncaughtException(mainThread, e)
            return null
        } catch (exit: ExitTrap.Exit) {
            // The status comes from the argument the handler passed to exit.
            return exit.status
        } finally {
            System.setSecurityManager(null)
        }
    }

    @Test
    fun aCrashInAnActivityShowsTheCrashDialogAndCountsUntilTenSecondsPass() {
        val activity = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java).setup().get()
        val boom = IllegalStateException("boom")

        // A handled crash exits with status 0 and raises the counter from 0 to 1.
        assertEquals(0, crash(boom))
        assertEquals(1, crashCount)
        val dialog = shadowOf(activity).nextStartedActivity
        assertEquals(CrashDialogActivity::class.java.name, dialog.component?.className)
        // The dialog starts in a fresh task that clears the crashed app's task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, dialog.flags)
        // The same throwable instance arrives as a serializable extra keyed by the Throwable class
        // name.
        assertSame(boom, dialog.getSerializableExtra(Throwable::class.java.name))
        assertTrue(activity.isFinishing)
        assertEquals(listOf("caught_exception" to "boom"), Analytics.events)
        assertNull(platform.caught)

        // Ten seconds of main-looper time without another crash resets the counter to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0, crashCount)
    }

    @Test
    fun aCrashAfterTheTopActivityClosedIsHandledForTheOneBelow() {
        val below = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java).setup().get()
        val top = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java).setup()
        // Destroying the top activity leaves the one below as the activity the watchdog acts on.
        top.pause().stop().destroy()

        assertEquals(0, crash(IllegalStateException("boom")))
        assertEquals(CrashDialogActivity::class.java.name, shadowOf(below).nextStartedActivity?.component?.className)
        assertTrue(below.isFinishing)
    }

    @Test
    fun fromTheFifthCrashThePlatformHandlerTakesOver() {
        val activity = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java).setup().get()
        // Seeding 4 makes the next crash the fifth.
        app.getSharedPreferences(app.packageName + ".watch_dog", Context.MODE_PRIVATE).edit().putInt("crash_count", 4).commit()
        val boom = IllegalStateException("again")

        // null means no exit happened; the crash went to the platform handler instead.
        assertNull(crash(boom))
        assertSame(boom, platform.caught)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Only the first event is checked, and it is logged under a different name than a single
        // crash.
        assertEquals("multiple_exceptions" to "again", Analytics.events.first())
    }

    @Test
    fun crashDialogRestartsTheAppByOkOrAfterAMoment() {
        fun dialogFor(debuggable: Boolean): Pair<CrashDialogActivity, AlertDialog> {
            // Clears the debuggable bit, for example 0b110 with bit 0b10 gives 0b100, and then
            // sets it again only for the debuggable case.
            val flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
            app.applicationInfo.flags = if (debuggable) flags or ApplicationInfo.FLAG_DEBUGGABLE else flags
            // The restart target travels as an extra keyed by the PendingIntent class name, next
            // to the throwable.
            val restart = PendingIntent.getActivity(app, 0, Intent(app, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
            val intent = Intent(app, CrashDialogActivity::class.java)
                .putExtra(PendingIntent::class.java.name, restart)
                .putExtra(Throwable::class.java.name, IllegalStateException("boom"))
            val activity = Robolectric.buildActivity(CrashDialogActivity::class.java, intent).setup().get()
            return activity to ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Each call consumes the app's next started activity, so a true result can be seen only
        // once per start.
        fun restarted() = shadowOf(app).nextStartedActivity?.component?.className == SplashActivity::class.java.name

        // A debuggable build shows the stack trace; OK restarts.
        val (debug, trace) = dialogFor(debuggable = true)
        // Only the debuggable dialog has a text1 view, and it begins with the exception's
        // toString.
        assertTrue(trace.findViewById<TextView>(android.R.id.text1)!!.text.startsWith("java.lang.IllegalStateException: boom"))
        trace.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the work posted by the click run before the restart is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restarted())
        assertTrue(debug.isFinishing)

        // Otherwise the alert, and the restart 1.2 s after it shows.
        val (release, alert) = dialogFor(debuggable = false)
        assertNull(alert.findViewById<TextView>(android.R.id.text1))
        // At 1100 ms the alert is still up and nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(!restarted() && alert.isShowing)
        // 100 ms more makes 1200 ms, which triggers the restart and closes both the alert and the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(restarted())
        assertTrue(!alert.isShowing && release.isFinishing)
    }

    /** Refuses System.exit (and nothing else), so the handler's exit reaches the test as an exception. */
    private class ExitTrap : SecurityManager() {
        /**
         * Subclassing SecurityException lets Exit propagate out of System.exit, which throws that
         * type.
         */
        class Exit(val status: Int) : SecurityException()

        /**
         * These empty overrides allow every other permission; otherwise the security manager's
         * default checks could refuse unrelated operations during the handler call.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        override fun checkExit(status: Int) = throw Exit(status)
    }

    /** Records the events the watchdog logs straight to Firebase Analytics: name and "message". */
    @Implements(FirebaseAnalytics::class)
    class Analytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            // Records the event name and the bundle's "message" string, or null when either the
            // bundle or the key is absent.
            events += name to params?.getString("message")
        }

        companion object {
            /**
             * The list lives in the companion object, so it is shared by every shadow instance and
             * every test until crash clears it.
             */
            val events = mutableListOf<Pair<String, String?>>()
        }
    }
}
