package app.weather.map

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belmerix.weather.lib.R

/**
 * The maps WeatherMapsActivity can show, in the order of its toolbar spinner. Intents carry the
 * ordinal (extra map_type), so the order is part of the intent format.
 */
enum class MapType(@StringRes val titleResId: Int, @DrawableRes val iconRes: Int) {
    /** The radar page (WeatherMapFragment2). */
    DEFAULT(R.string.map_radar, R.drawable.ic_map_radar),

    /** The map with weather layers and webcam markers (WeatherMapFragment). */
    WEB_CAMS(R.string.map_web_cams, R.drawable.ic_map_webcams),

    /** The AirNow page (AirNowFragment). */
    AIR_QUALITY(R.string.map_air_quality, R.drawable.ic_map_air_quality),

    /** The hurricane page (HurricaneMapFragment). */
    STORM_TRACKER(R.string.map_storm_tracker, R.drawable.ic_map_storms)
}
