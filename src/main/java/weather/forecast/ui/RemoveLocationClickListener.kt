/*
 * Handles a location's remove menu item. It deletes that ForecastLocation through the view model's
 * DAO on a background coroutine and logs a location_removed event.
 */
package weather.forecast.ui

import analytics.logEvent
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.model.ForecastLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class RemoveLocationClickListener(
    public val activity: ManageLocationsActivity,
    public val forecastLocation: ForecastLocation,
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = activity.viewModel
        // The delete runs in viewModelScope on Dispatchers.Default, off the main thread; the event
        // is logged without waiting for it.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.forecastRepo.forecastLocationDao.delete(forecastLocation)
        }
        activity.logEvent("location_removed", null)
        // Returning true marks the click as consumed.
        return true
    }
}
