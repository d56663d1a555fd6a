package navigation

import android.content.Context
import android.content.Intent
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity

/**
 * Builds the intent of the weather-alerts screen of one location.
 */
object FirebaseReceiverRegistry {

    /**
     * WeatherAlertsActivity for the location; its coordinates travel along as "location_lat" and
     * "location_lon", the extras its "Open map" item reads.
     */
    @JvmStatic
    fun alertIntent(context: Context, forecastLocationId: Long, latitude: Double, longitude: Double): Intent =
        Intent(context, WeatherAlertsActivity::class.java)
            .putExtra("forecast_location_id", forecastLocationId)
            .putExtra("location_lat", latitude)
            .putExtra("location_lon", longitude)
}
