/*
 * One listener type with two behaviours picked by the constructor and stored in mode, with target
 * and payload cast back to the right types for that mode.
 */
package app.ui3

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import app.weather.databinding.MainBinding
import com.belmerix.weather.lib.activity.AirQualityDefinitionsActivity

// Mode 0 passes a laid-out, visible view to its EventKey; mode 1 applies the
// activity's "selection" extra once and then stops listening.
class LayoutChangeListener : View.OnLayoutChangeListener {
    val mode: Int
    val target: KeyEvent.Callback
    val payload: Any

    constructor(activity: AirQualityDefinitionsActivity, binding: MainBinding) {
        mode = 1
        target = activity
        payload = binding
    }

    constructor(eventKey: EventKey, view: View) {
        mode = 0
        payload = eventKey
        target = view
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (mode) {
            0 -> {
                val view = target as View
                // Layouts of a view that is hidden or gone are ignored.
                if (view.visibility == View.VISIBLE) {
                    (payload as EventKey).onVisibleLayout(view)
                }
            }
            else -> {
                // Removed before the work runs, so the selection is applied on the first layout
                // only.
                v.removeOnLayoutChangeListener(this)
                val activity: Activity = target as AirQualityDefinitionsActivity
                val intent = activity.intent
                if (intent != null) {
                    val selection = intent.getIntExtra("selection", 0)
                    // Removing the extra makes a later listener on the same intent fall back to 0
                    // instead of reapplying the selection; a missing extra also passes 0 to check.
                    activity.intent!!.removeExtra("selection")
                    (payload as MainBinding).content.check(selection)
                }
            }
        }
    }
}
