/*
 * Wraps a ForecastLocation as an observable list row rendered with item_forecast_location,
 * exposing its forecast as read at construction.
 */
package weather.forecast.ui

import androidx.databinding.BaseObservable
import app.adapter.ListItem
import app.weather.R
import com.belmerix.weather.lib.model.ForecastLocation

internal class ForecastLocationItem(val forecastLocation: ForecastLocation) : BaseObservable(),
    ListItem {

    val forecast = forecastLocation.forecast
    override val layoutId: Int
        get() = R.layout.item_forecast_location
}
