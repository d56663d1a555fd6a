package app.weather.items

import app.adapter.ListItem
import app.weather.R
import astrocalc.AstroMath
import astrocalc.JulianDate
import astrocalc.QuadraticInterpolation
import astronomy.MoonIllumination
import astronomy.RiseSetCalculator
import astronomy.RiseSetTimes
import astronomy.SkyPosition
import com.belmerix.weather.lib.model.ForecastLocation
import lunar.Moon
import solar.Sun
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Everything is computed once in init from the current clock and the default time zone, so a kept
 * item never updates.
 */
class AstronomyItem(forecastLocation: ForecastLocation) : ListItem {
    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    val numberFormat = NumberFormat.getIntegerInstance()

    val moonPhase: MoonIllumination
    val sunPosition: SkyPosition
    val riseSetTimes: RiseSetTimes

    override val layoutId = R.layout.astronomy_item

    val zodiacSigns = arrayOf("", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces")

    init {
        // Illumination from the angle between the two equatorial positions
        val c = Calendar.getInstance()
        c.timeZone = TimeZone.getDefault()
        val now = JulianDate(c.clone() as Calendar)
        val sun = Sun.positionEquatorial(now)
        val moon = Moon.positionEquatorial(now)
        // Angular separation between Sun and Moon, by the spherical law of cosines.
        val phi = acos(cos(sun.phi - moon.phi) * (cos(moon.theta) * cos(sun.theta)) + sin(moon.theta) * sin(sun.theta))
        val incl = atan2(sun.r * sin(phi), androidx.browser.browseractions.a.a(phi, sun.r, moon.r))
        val angle = atan2(
            sin(sun.phi - moon.phi) * cos(sun.theta),
            cos(moon.theta) * sin(sun.theta) - cos(sun.phi - moon.phi) * (sin(moon.theta) * cos(sun.theta))
        )
        // The fraction (1 + cos incl) / 2 is 1 at incl 0 and 0 at incl π.
        moonPhase = MoonIllumination(
            (cos(incl) + 1.0) / 2.0,
            Math.signum(angle) * (incl * 0.5) / Math.PI * 360.0,
            Math.toDegrees(angle)
        )

        // Horizontal position for latitude and longitude 0, with refraction correction above the horizon
        val positionCalendar = Calendar.getInstance()
        positionCalendar.timeZone = TimeZone.getDefault()
        val date = JulianDate(positionCalendar.clone() as Calendar)
        val lat = Math.toRadians(0.0)
        val lng = Math.toRadians(0.0)
        val equatorial = Moon.positionEquatorial(date)
        val hourAngle = date.greenwichMeanSiderealTime + lng - equatorial.phi
        val horizontal = AstroMath.equatorialToHorizontal(hourAngle, equatorial.theta, equatorial.r, lat)
        val altitude = horizontal.theta
        // Refraction applies only above the horizon. At altitude 0 it adds about 0.0084 rad
        // (0.48°).
        val refraction = if (altitude < 0.0) 0.0 else 0.000296706 / tan(0.00312537 / (0.0890118 + altitude) + altitude)
        val parallacticBase = atan2(sin(hourAngle), cos(equatorial.theta) * tan(lat))
        val parallacticAngle = androidx.browser.browseractions.a.a(hourAngle, sin(equatorial.theta), parallacticBase)
        sunPosition = SkyPosition(horizontal.phi, horizontal.theta + refraction, equatorial.r, parallacticAngle)

        // Rise and set: scan the day in two-hour steps using quadratic interpolation of the height
        val calculator = RiseSetCalculator()
        calculator.horizon = AstroMath.defaultHorizon()
        calculator.calendar.timeZone = TimeZone.getDefault()
        val start = calculator.startDate()
        // Each pass covers hours h − 1, h and h + 1, and y3 is carried into y1. The odd hours 1 to
        // 23 therefore span the whole day.
        var y1 = calculator.height(start)
        var hour = 1
        var rise: Double? = null
        var set: Double? = null
        var alwaysUp = false
        var alwaysDown = false
        while (hour < 24) {
            val h = hour.toDouble()
            val y2 = calculator.height(start.atHour(h))
            val y3 = calculator.height(start.atHour(h + 1.0))
            val interpolation = QuadraticInterpolation(y1, y2, y3)
            val ye = interpolation.ye
            val roots = interpolation.rootCount
            // With one root, a negative height at the window start means the curve crosses upward,
            // a rise; otherwise it is a set.
            if (roots == 1) {
                if (y1 < 0.0) {
                    if (rise == null) {
                        rise = interpolation.root1 + h
                    }
                } else if (set == null) {
                    set = interpolation.root1 + h
                }
            } else if (roots == 2) {
                var root2 = interpolation.root2
                if (rise == null) {
                    // With two roots, ye below zero picks root2 for rise and root1 for set;
                    // otherwise the reverse.
                    rise = h + (if (ye < 0.0) root2 else interpolation.root1)
                }
                if (set == null) {
                    if (ye < 0.0) {
                        root2 = interpolation.root1
                    }
                    set = h + root2
                }
            }
            // Always up or always down is decided only in the last window, from its ye, when no
            // crossing was found.
            if (hour == 23 && rise == null && set == null) {
                alwaysUp = ye >= 0.0
                alwaysDown = ye < 0.0
            }
            if (rise != null && set != null) {
                break
            }
            hour += 2
            y1 = y3
        }
        val precision = calculator.precision
        val riseDate = rise?.let { start.atHour(it).toDate(precision) }
        val setDate = set?.let { start.atHour(it).toDate(precision) }
        // A missing rise or set leaves its date null.
        riseSetTimes = RiseSetTimes(riseDate, setDate, alwaysUp, alwaysDown)
    }
}
