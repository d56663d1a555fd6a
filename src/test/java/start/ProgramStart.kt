/*
 * Drives the app from its launcher intent to its last screen, much as a user would. It starts a
 * StubServer and points the app at it, sets a device location and brings the device online, then
 * builds each activity from the intent the previous one started, at most MAX_SCREENS times. While
 * each screen runs frames, any permission it asks for is granted and the activity is paused and
 * resumed. The first started activity of the app's own package ends that screen's wait. The last
 * activity's visible texts are printed depth first, and its decor view is drawn into a PNG.
 */
package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.location.DeviceLocation
import stubs.server.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: Robolectric creates the application from the merged manifest, the launcher activity is started
 * as the home screen would start it, and each activity it starts in turn is carried on until none follows. The texts on the
 * last screen are printed and a picture of it is written to target/screen.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // use closes the server once the walk and the picture are done, even when an assertion
        // fails on the way.
        StubServer().use { server ->
            server.pointAppAt(app)
            DeviceLocation.set(25.7617, -80.1918)
            deviceOnline(app)
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            assertNotNull("no launcher activity in the manifest", launch)
            var intent: Intent? = launch
            var activity: Activity? = null
            var screens = 0
            // screens++ compares the old count, so at most MAX_SCREENS activities start. With 5, a
            // chain of six intents stops after the fifth and leaves the sixth unstarted.
            while (intent != null && screens++ < MAX_SCREENS) {
                println("start: ${intent.component?.className}")
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val controller = Robolectric.buildActivity(type, intent).setup()
                activity = controller.get()
                // Cleared before the frames run, so if runFrames times out without a started
                // activity, the loop ends with this activity as the last screen.
                intent = null
                // The last request answered, compared by identity, so each request is granted once
                // although lastRequestedPermission keeps returning it on later frames.
                var answered: Any? = null
                runFrames(activity) {
                    // The user allows what the screen asks for; the screen resumes when the dialog closes.
                    shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { request ->
                        answered = request
                        shadowOf(app).grantPermissions(*request.requestedPermissions)
                        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                        controller.pause().resume()
                    }
                    // Each frame takes one started intent off the queue. One whose component is
                    // not in the app's package is dropped, such as the permission dialog's; one
                    // that is ends runFrames.
                    intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }
                    intent != null
                }
            }
            val root = activity!!.window.decorView
            println("screen: ${activity.javaClass.name}")
            texts(root).forEach { println("  text: $it") }
            val out = File(System.getProperty("start.png", "target/screen.png"))
            // Falls back to 1080 by 1920 when the view was never laid out, since a bitmap needs
            // positive sizes.
            val bitmap = Bitmap.createBitmap(root.width.takeIf { it > 0 } ?: 1080, root.height.takeIf { it > 0 } ?: 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            out.parentFile?.mkdirs()
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: ${out.absolutePath}")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 5
    }
}
