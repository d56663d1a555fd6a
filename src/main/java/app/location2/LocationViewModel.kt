package app.location2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.GeolocationService

class LocationViewModel(
    val geolocationService: GeolocationService
) : ViewModel() {
    val locationInput = MutableLiveData<LatLng?>()
    val queryInput = MutableLiveData<String?>()

    /**
     * switchMap drops the previous source when input changes, so only the latest location's or
     * query's result reaches observers.
     */
    val locations = locationInput.switchMap(SearchSwitchMapper(this, 0))
    val searchResults = queryInput.switchMap(SearchSwitchMapper(this, 1))
}
