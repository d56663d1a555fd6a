package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Lets the screen run as a device would: frames are drawn (MotionLayout advances only on draws, on the real clock) and the
 * main looper runs, step by step, until done() holds or the time is up. Returns whether done() held.
 */
fun runFrames(activity: Activity, millis: Long = 4000, done: () -> Boolean = { false }): Boolean {
    val root = activity.window.decorView
    val canvas = Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888))
    repeat((millis / STEP_MILLIS).toInt()) {
        if (done()) return true
        root.draw(canvas)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS))
        Thread.sleep(STEP_MILLIS)
    }
    return done()
}

private const val STEP_MILLIS = 50L

/**
 * Runs the main looper, its clock keeping pace with the real one as on a device, until the condition holds (answers come
 * from the server, the database and WorkManager on other threads) or the time is up.
 */
fun idleUntil(seconds: Long = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(STEP_MILLIS)
    }
}
