package navigation

import android.app.Activity
import android.content.Intent
import com.belmerix.weather.lib.activity.settings.DeveloperOptionsActivity

/**
 * Opens a screen from the given activity, with flags added to its intent. The kind names the
 * screen; the only kind in use is 6, DeveloperOptionsActivity (DeveloperOptionsActivity.show).
 */
class ActivityLauncher(val kind: Int, private val flags: Int) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        activity.startActivity(Intent(activity, DeveloperOptionsActivity::class.java).addFlags(flags))
    }
}
