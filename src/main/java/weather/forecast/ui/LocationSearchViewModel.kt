package weather.forecast.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.forecast.data.ForecastLocationRepository

class LocationSearchViewModel(val forecastLocationRepo: ForecastLocationRepository): ViewModel() {
    val searchQuery: MutableLiveData<String> = MutableLiveData()
    /**
     * switchMap drops the previous query's source, so results from an older search never reach
     * observers. Nothing is emitted until searchQuery gets a value.
     */
    val searchResults = searchQuery.switchMap { s ->
        forecastLocationRepo.loadLocationPredictionList(s)
    }
}
