/*
 * Computes sun rise and set times for one forecast location once, when the item is built, and
 * keeps them with its latitude and longitude for the sun details layout. Both results use the same
 * visual twilight mode, so today and tomorrow are directly comparable.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.ListItem
import app.weather.R
import com.belmerix.weather.lib.model.ForecastLocation
import java.text.DateFormat
import org.shredzone.commons.suncalc.SunTimes

class ForecastLocationItem(forecastLocation: ForecastLocation) : BaseObservable(), ListItem {

    override val layoutId = R.layout.item_linear_sun_details

    /**
     * Short, locale dependent time style; each item holds its own formatter instance.
     */
    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    val today: SunTimes
    val tomorrow: SunTimes
    val latitude: Double
    val longitude: Double

    init {
        val mode = SunTimes.Twilight.VISUAL
        // today() and tomorrow() are taken from the clock at construction, so an item kept past
        // midnight shows stale days.
        today = SunTimes.compute()
            .twilight(mode)
            .today()
            .at(forecastLocation.lat, forecastLocation.lon)
            .execute()
        // The same steps as today, one day later, so both blocks must change together.
        tomorrow = SunTimes.compute()
            .twilight(mode)
            //Tomorrow
            .tomorrow()
            .at(forecastLocation.lat, forecastLocation.lon)
            .execute()
        latitude = forecastLocation.lat
        longitude = forecastLocation.lon
    }
}
