package weather.forecast.ui

import app.adapter.ListAdapterConfig
import com.belmerix.weather.lib.model.ForecastLocation

/**
 * The screen that hosts the saved-location cards (ManageLocationsActivity). It is the item handler
 * of the cards' adapter, so each card gets it as its host: a tap on a card hands its location
 * back through [returnLocation].
 */
interface LocationActions : ListAdapterConfig {
    fun returnLocation(forecastLocation: ForecastLocation)
}
