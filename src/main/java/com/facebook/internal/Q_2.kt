package com.facebook.internal

import android.app.Activity
import android.content.Intent
import android.view.View
import app.locations.WidgetConfigActivity
import com.belmerix.launcher3.activity.LocationSelectActivity

/**
 * Click listeners of the location screens, picked by kind: 4 closes the screen (the back arrow of
 * PlacesOverlayActivity, whose result stays cancelled); 7 opens the map picker
 * (LocationSelectActivity) from a widget's configuration screen, for its result.
 */
class Q_2(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            4 -> activity.finish()
            else -> (activity as WidgetConfigActivity).resultLauncher.launch(
                Intent(activity, LocationSelectActivity::class.java)
            )
        }
    }
}
