/*
 * Wraps a deferred action as a no-argument function whose behaviour is chosen by kind. With kind 0
 * it opens the alert screen for the ForecastLocation passed as data, using its id and coordinates,
 * started from the owning activity.
 */
package weather.forecast.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import navigation.FirebaseReceiverRegistry
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation

class ActionLambda(val owner: CustomContentActivity, val data: Any?, val kind: Int): () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = owner
            // For kind 0, data must be a ForecastLocation; any other value throws
            // ClassCastException when the action runs.
            val forecastLocation = data as ForecastLocation
            val intent =
                FirebaseReceiverRegistry.alertIntent(
                    activity,
                    forecastLocation.id,
                    forecastLocation.lat,
                    forecastLocation.lon
                )
            activity.startActivity(intent)
        }

        else -> (kotlin.run { owner } as ((() -> CreationExtras?)?))?.invoke() ?: (data as Fragment).requireActivity().defaultViewModelCreationExtras
    }
}
