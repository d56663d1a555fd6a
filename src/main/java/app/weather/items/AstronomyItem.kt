package app.weather.items

import app.adapter.ListItem
import app.weather.R
import com.belmerix.weather.lib.model.ForecastLocation
import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.MoonPosition
import org.shredzone.commons.suncalc.MoonTimes
import java.text.DateFormat
import java.text.NumberFormat

/**
 * Everything is computed once in init from the current clock and the default time zone, so a kept
 * item never updates.
 */
class AstronomyItem(forecastLocation: ForecastLocation) : ListItem {
    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    val numberFormat = NumberFormat.getIntegerInstance()

    val moonPhase: MoonIllumination
    val sunPosition: MoonPosition
    val riseSetTimes: MoonTimes

    override val layoutId = R.layout.item_linear_moon_details

    val zodiacSigns = arrayOf("", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces")

    init {
        // Illumination from the angle between the geocentric positions of the Sun and the Moon,
        // now, in the default time zone.
        moonPhase = MoonIllumination.compute()
            .now()
            .geocentric()
            .execute()

        // Horizontal position at the forecast location, with refraction correction above the
        // horizon.
        sunPosition = MoonPosition.compute()
            .now()
            .at(forecastLocation.lat, forecastLocation.lon)
            .execute()

        // Rise and set within today (from midnight, one day), found by quadratic interpolation of
        // the height. A missing rise or set is null.
        riseSetTimes = MoonTimes.compute()
            .today()
            .at(forecastLocation.lat, forecastLocation.lon)
            .oneDay()
            .execute()
    }
}
