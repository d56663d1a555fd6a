/*
 * Callback run after a forecast location is saved; it only logs the id, which may be null.
 */
package app.locations

import timber.log.Timber

class ForecastSavedCallback : (Long?) -> Unit {

    override fun invoke(locationId: Long?) {
        Timber.d("syncForecastLocation: forecast saved, id = [$locationId]")
    }

    companion object {
        val DEFAULT_CALLBACK = ForecastSavedCallback()
    }
}
