package app.storms

import app.adapter.ListAdapterConfig
import com.belmerix.weather.api.model.HurricaneResponse

/**
 * Not a view model: the item handler of the storm cards (the storms pages and the main screen).
 * The card bindings get it as their viewModel variable and pass the tapped storm to it.
 */
interface ForecastViewModel : ListAdapterConfig {
    fun onStormSelected(storm: HurricaneResponse.Hurricane)
}
