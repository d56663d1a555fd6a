/*
 * Runs after a new location is inserted: it stores the new id on the location, starts a background
 * forecast fetch and selects the location without waiting for the fetch.
 */
package app.locations

import androidx.lifecycle.lifecycleScope
import com.belmerix.weather.lib.model.ForecastLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class LocationInsertedCallback(
    private val activity: WidgetConfigActivity,
    private val location: ForecastLocation
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Any numeric id type is accepted, whether Int or Long.
        val locationId = (value as Number).toLong()
        Timber.d("onNext: location inserted, id = [$locationId]")
        location.id = locationId

        activity.lifecycleScope.launch(Dispatchers.IO) { FetchForecastJob(activity, location).run() }

        activity.selectedLocationId = locationId
        activity.invalidateOptionsMenu()
        activity.adapter?.notifyDataSetChanged()
    }
}
