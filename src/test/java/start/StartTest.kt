/*
 * Two start-up tests under AppTestRunner, each with a fresh application. The first checks what the
 * Application leaves behind once the main looper has drained: the crash handler, the
 * ShortcutBinder link, the startup flag and three unique works. The second walks SplashActivity
 * through its location request, answered with a denial.
 */
package start

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.balsikandar.crashreporter.utils.CrashReporterExceptionHandler
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.activity.SplashActivity
import com.belmerix.weather.lib.activity.CustomContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import shortcut.ShortcutBinder

/** The program's start: the application with its initializers and the splash screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun applicationStartChainsTheCrashHandlerAndSchedulesItsWork() {
        // Drains the work posted during start-up, so its broadcasts and enqueues have happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashReporterExceptionHandler)
        assertSame(app, ShortcutBinder.application)
        assertTrue("the startup initializers ran before onCreate", FirebaseRequests.initialized)
        val work = WorkManager.getInstance(app)
        // ServerValuesWorker.enqueue, then ACTION_INITIALIZE reached AlarmReceiver, which re-armed the syncs
        for (name in listOf("ServerValues", "sync_all_forecasts_v2", "current_location_sync")) {
            // A size of exactly 1 checks both that the work was enqueued and that repeated
            // enqueues under the name left a single entry.
            assertEquals(name, 1, work.getWorkInfosForUniqueWork(name).get().size)
        }
    }

    @Test
    fun splashAsksForLocationOnceThenOpensTheMainScreenWithTheLaunchData() {
        val link = Uri.parse("https://weather.app/storms")
        val controller = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val splash = controller.get()
        // runFrames returns false if no request appears within its default four seconds of frames.
        assertTrue("no location request", runFrames(splash) { shadowOf(splash).lastRequestedPermission != null })
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // only the permission dialog opens before the answer
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).nextStartedActivity.action)

        // A denial still leads on, and is not asked again.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The pause and resume stand for the permission dialog closing, which is when the splash
        // goes on.
        controller.pause().resume()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CustomContentActivity::class.java.name, next.component?.className)
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(link, next.data)
        assertTrue(splash.isFinishing)
        // The same request object shows that no second request was made after the denial.
        assertSame(request, shadowOf(splash).lastRequestedPermission)
    }
}
