package locationselect

import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.R
import com.belmerix.launcher3.activity.PlacesOverlayActivity

/**
 * Watches the place suggestions of PlacesOverlayActivity: whenever a new list arrives, the list
 * shows it from its first row.
 */
class ForecastLocationQuery(
    private val activity: PlacesOverlayActivity,
    private val adapter: PlacesAdapter
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        if (adapter.itemCount > 0) {
            activity.findViewById<RecyclerView>(R.id.list)?.scrollToPosition(0)
        }
    }
}
