/*
 * Turns a LatLng (index 0) or a query string (any other index) into a new MutableLiveData, which a
 * coroutine in the view model's scope fills with one Result from GeolocationService. A null input,
 * or an empty query, yields EmptyLiveData instead.
 */
package app.location2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.launch

import livedata.EmptyLiveData

class SearchSwitchMapper(
    private val viewModel: LocationViewModel,
    private val index: Int,
) : (Any?) -> LiveData<Result<Any>> {
    override fun invoke(input: Any?): LiveData<Result<Any>> {
        return when (index) {
            // A null LatLng starts no lookup.
            0 -> {
                (input as LatLng?)?.let { latLng ->
                    MutableLiveData<Result<Any>>().apply {
                        viewModel.viewModelScope.launch {
                            value = kotlin.runCatching {
                                // If reverseGeocode returns an empty list, first() throws, and
                                // runCatching stores that as a failure Result.
                                viewModel.geolocationService.reverseGeocode(latLng.latitude, latLng.longitude).first().toAddress()
                            }
                        }
                    }
                } ?: EmptyLiveData()
            }
            else -> {
                (input as String?)?.takeIf { it.isNotEmpty() }?.let { query ->
                    MutableLiveData<Result<Any>>().apply {
                        viewModel.viewModelScope.launch {
                            // An exception from searchLocations becomes a failure Result rather
                            // than escaping the coroutine.
                            value = kotlin.runCatching {
                                viewModel.geolocationService.searchLocations(query, 10)
                            }
                        }
                    }
                } ?: EmptyLiveData()
            }
        }
    }
}
