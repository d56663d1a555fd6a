/*
 * Saves a location through the repository on the networkIO executor, returning before the write
 * finishes.
 */
package weather.forecast.ui

import com.belmerix.weather.lib.model.ForecastLocation

fun ManageLocationsViewModel.saveLocation(location: ForecastLocation) {
    forecastRepo.appExecutors.networkIO.execute {
        forecastRepo.saveLocation(location)
    }
}
