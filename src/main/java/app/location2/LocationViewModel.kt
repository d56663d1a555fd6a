/*
 * Holds the location screen's two inputs and the result streams derived from them. Setting
 * locationInput or queryInput makes switchMap pass the new value to a SearchSwitchMapper, where
 * index 0 reverse-geocodes a LatLng and index 1 runs a text search.
 */
package app.location2

import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationResult

class LocationViewModel(
    val geolocationService: GeolocationService
) : ViewModel() {
    val locationInput = MutableLiveData<LatLng?>()
    val queryInput = MutableLiveData<String?>()

    /**
     * SearchSwitchMapper is typed over Any, so each cast restates the input and result types for
     * its stream.
     */
    @Suppress("UNCHECKED_CAST")
    val locations: LiveData<Result<Address?>> =
        locationInput.switchMap(SearchSwitchMapper(this, 0) as (LatLng?) -> LiveData<Result<Address?>>)
    @Suppress("UNCHECKED_CAST")
    val searchResults: LiveData<Result<List<LocationResult>>> =
        queryInput.switchMap(SearchSwitchMapper(this, 1) as (String?) -> LiveData<Result<List<LocationResult>>>)
}
