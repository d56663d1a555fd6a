/*
 * Steps the splash MotionLayout through its sequence as each transition completes, using the
 * activity's launchPending flag as state kept between calls. The first completion, while the flag
 * is false, starts goto_start to goto_hidden and sets the flag. The next completion detaches the
 * listener and then moves on.
 */
package app.splash

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import com.belmerix.weather.R
import com.belmerix.weather.activity.SplashActivity
import analytics.getSettings

class SplashTransitionListener(@JvmField val activity: SplashActivity) : TransitionAdapter() {
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        if (activity.launchPending) {
            // Detaching first keeps later transitions, such as the notifications one, from running
            // this branch again.
            motionLayout.setTransitionListener(null)
            if (activity.getSettings().getBoolean2("launcher.notifications_onboarding", false)) {
                // Show the notifications screen while its onboarding flag is set
                activity.transition(R.id.goto_hidden, R.id.goto_notif_display, 750, true)
            } else {
                // SplashRunnable step 0 then shows consent if a config is pending, or else
                // continues to content.
                motionLayout.postDelayed(SplashRunnable(activity, 0), 500)
            }
        } else {
            activity.transition(R.id.goto_start, R.id.goto_hidden, 500, false)
        }
        activity.launchPending = true
    }
}
