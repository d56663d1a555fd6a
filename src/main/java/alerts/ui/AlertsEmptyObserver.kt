/*
 * Keeps the empty-state text in step with the alerts adapter: when notified, it shows that view if
 * the adapter has no items and hides it otherwise.
 */
package alerts.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity

// Define the AdapterDataObserver that will be used to show/hide the empty view
internal class AlertsEmptyObserver(private val activity: WeatherAlertsActivity) :
    RecyclerView.AdapterDataObserver() {
    /**
     * Only full data set changes reach this callback, so per-item notifications do not re-check
     * emptiness.
     */
    override fun onChanged() {
        val emptyView: View? = activity.findViewById(R.id.empty_text_view)
        if (emptyView != null) {
            val emptyViewVisibility =
                if ((activity.alertsAdapter.itemCount == 0)) View.VISIBLE else View.GONE
            emptyView.visibility = emptyViewVisibility
        }
    }
}
