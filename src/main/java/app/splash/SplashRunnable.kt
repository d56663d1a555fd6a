package app.splash

import com.belmerix.weather.activity.SplashActivity

/**
 * Step 0 asks for consent when a config is pending, else continues; any other step finishes the motion transition.
 */
class SplashRunnable(
    @JvmField val activity: SplashActivity,
    @JvmField val step: Int
) : Runnable {
    override fun run() {
        when (step) {
            // Consent comes first when a config is waiting; otherwise the app continues without
            // it.
            0 -> if (activity.pendingConfig != null) {
                activity.consentManager.showConsentFragment(activity.pendingConfig)
            } else {
                activity.continueToContent()
            }
            else -> activity.motionLayout.transitionToEnd()
        }
    }
}
