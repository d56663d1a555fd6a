package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

/**
 * Activity callbacks registered by the application. Kind 2, the one the application registers
 * right after Adjust.onCreate, tells Adjust when an activity of the app comes to or leaves the
 * foreground, so its sessions are counted.
 */
class Foreground(val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        if (kind == 2) {
            Adjust.onResume()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (kind == 2) {
            Adjust.onPause()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
