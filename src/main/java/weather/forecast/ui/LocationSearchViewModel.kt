package weather.forecast.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.forecast.data.ForecastLocationRepository

class LocationSearchViewModel(val forecastLocationRepo: ForecastLocationRepository): ViewModel() {
    val locationId: MutableLiveData<Long> = MutableLiveData()
    /**
     * switchMap drops the previous query's source, so results from an older search never reach
     * observers. Nothing is emitted until locationId gets a value.
     */
    val searchResults = locationId.switchMap { s ->
        forecastLocationRepo.observeById(s)
    }
}
