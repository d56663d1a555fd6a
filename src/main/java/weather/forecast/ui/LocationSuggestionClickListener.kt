/*
 * Reacts to a tapped location suggestion in ManageLocationsActivity's search list. The tapped
 * LocationResult becomes a ForecastLocation, and if a saved location has the same name, that saved
 * one is returned directly. Otherwise the result opens in LocationPreviewActivity. In every case
 * the search field is emptied afterwards.
 */
package weather.forecast.ui

import android.content.Intent
import android.location.Address
import android.view.View
import android.widget.AdapterView
import app.weather.databinding.LocationListBinding
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.activity.LocationPreviewActivity
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.model.ForecastLocation

class LocationSuggestionClickListener(val activity: ManageLocationsActivity,
                                      val binding: LocationListBinding
): AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position must fall within the adapter's items, and if the adapter or its items are null,
        // only the field clearing below runs.
        val address: LocationResult? = activity.adapter?.items?.get(position)
        if (address != null) {
            val address1: Address = address.toAddress()

            val place: ForecastLocation = ForecastLocation.createFromAddress(address1)

            // if the selected location is already in the saved list, return it
            val resultList: List<ForecastLocation>? = activity.viewModel.locations.value
            // Matching is by exact name only, and the first saved location with that name wins; if
            // the LiveData holds no value yet, nothing matches and the preview opens.
            val location: ForecastLocation? = resultList?.find { loc ->
                loc.name.equals(place.name)
            }

            if (location != null) {
                activity.returnLocation(location)
            }
            // select location and show it on LocationPreviewActivity
            else {
                val intent = Intent(activity, LocationPreviewActivity::class.java)
                    .putExtra("location_result", address)

                activity.speechLauncher.launch(intent)
            }
        }

        // clear text field
        binding.searchText.setText(null)
        binding.searchText.clearComposingText()
        // Clearing the list selection drops any highlighted dropdown entry, so the next query
        // starts without one.
        binding.searchText.clearListSelection()
    }
}
