package app.weather.map

import com.belmerix.launcher3.location.LocationManager

/**
 * The activity hosting the map fragments: it gives them the location manager for "locate me".
 */
interface WeatherMapsHost {
    val locationManager: LocationManager
}
