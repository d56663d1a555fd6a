/*
 * Suspends while it reads one stored forecast location, by the id given at construction, from the
 * activity's repository DAO; the repository must already be set.
 */
package weather.forecast.ui

import com.belmerix.weather.lib.activity.ForecastPushActivity
import com.belmerix.weather.lib.model.ForecastLocation

internal class ForecastLocationFetchBlock(
    @JvmField val activity: ForecastPushActivity,
    private val forecastLocationId: Long
) {

    suspend fun fetch(): ForecastLocation? {
        return activity.forecastRepository!!.forecastLocationDao.findLocationById(forecastLocationId)
    }

}
