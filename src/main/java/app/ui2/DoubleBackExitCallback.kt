/*
 * Back-press handler that finishes the activity only on a second press within 2500 ms. The first
 * press shows a toast and sets exitPending, and a runnable posted on the main looper clears that
 * flag when the window ends.
 */
package app.ui2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.belmerix.weather.R

class DoubleBackExitCallback(val activity: Activity) :
    OnBackPressedCallback(true) {

    val handler = Handler(Looper.getMainLooper())
    val exitRunnable = Runnable {
        exitPending = false
    }

    var exitToast: Toast? = null
    var exitPending = false

    override fun handleOnBackPressed() {
        exitToast?.cancel()
        // Cancelling the toast and the pending reset first keeps either from outliving the press
        // that finishes the activity.
        handler.removeCallbacks(exitRunnable)

        if (exitPending) {
            activity.finish()
        } else {
            // This stays true until exitRunnable runs 2500 ms later, and any press before then
            // takes the finish branch.
            exitPending = true

            val toast = Toast.makeText(activity, R.string.ab_press_back_twice, Toast.LENGTH_SHORT)
            toast.show()
            exitToast = toast

            handler.postDelayed(exitRunnable, 2500)
        }
    }
}
