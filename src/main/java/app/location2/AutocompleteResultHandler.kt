/*
 * Applies an autocomplete result to the overlay's places list and redraws it; failures, or a
 * missing adapter, are only logged.
 */
package app.location2

import com.belmerix.launcher3.activity.PlacesOverlayActivity
import com.belmerix.launcher3.location.LocationResult
import timber.log.Timber

class AutocompleteResultHandler(
    private val activity: PlacesOverlayActivity
) :
    Function1<Result<List<LocationResult>>, Unit> {

    override fun invoke(result: Result<List<LocationResult>>) {
        val success = result.getOrNull()
            ?.takeIf {
                activity.placesAdapter?.apply {
                    items = it
                    notifyDataSetChanged()
                } != null
            }
        // Null means the fetch failed or no adapter existed; the latter carries no exception,
        // hence the generic fallback.
        if (success == null) {
            val throwable = result.exceptionOrNull() ?: RuntimeException("autocomplete error")
            Timber.e("onCreate: error. %s", throwable.message)
        }
    }
}
