/*
 * Saves a location through the activity, using the shared callback that only logs the saved id.
 */
package app.locations

import com.belmerix.weather.lib.model.ForecastLocation

class SaveLocationJob(private val activity: WidgetConfigActivity, private val location: ForecastLocation) {

    suspend fun run() {
        activity.insertLocation(location, ForecastSavedCallback.DEFAULT_CALLBACK)
    }
}
