package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.ListItem
import app.weather.R
import com.belmerix.weather.lib.model.ForecastLocation
import java.text.DateFormat
import n5.e_2
import n5.f_2
import n5.g_2

class ForecastLocationItem(forecastLocation: ForecastLocation) : BaseObservable(), ListItem {

    override val layoutRes = R.layout.forecast_location

    /**
     * Built with the default locale when the item is created, so a later locale change does not
     * reach this item.
     */
    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    val today: g_2
    val tomorrow: g_2
    val latitude: Double
    val longitude: Double

    init {
        val mode = f_2.VISUAL
        today = e_2().run {
            e = mode.c
            f = mode.d
            g = o5.b.a()
            c()
            a(forecastLocation.lat, forecastLocation.lon)
            e() as g_2
        }
        // This repeats today's steps and only adds the shift after c(), so both blocks must change
        // together.
        tomorrow = e_2().run {
            e = mode.c
            f = mode.d
            g = o5.b.a()
            c()
            //Tomorrow
            c.add(5, 1)
            a(forecastLocation.lat, forecastLocation.lon)
            e() as g_2
        }
        latitude = forecastLocation.lat
        longitude = forecastLocation.lon
    }
}
