/*
 * Forwards an alert row click to the alerts screen by posting a task for that position to the
 * screen's recycler view 150 ms later; if the binding or the recycler view is absent, the click is
 * dropped.
 */
package alerts.ui

import android.view.View
import android.widget.AdapterView
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import app.weather.databinding.AnimatedEmptyBinding

internal class AlertItemClickListener(private val activity: WeatherAlertsActivity) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Handles the clicked position after a short delay.
        val binding: AnimatedEmptyBinding? = activity.binding
        val root: View? = binding?.recyclerView
        root?.postDelayed(androidx.core.content.res.a(position, 1, activity), 150L)
    }
}
