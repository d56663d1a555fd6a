/*
 * Feeds observed data into the alerts screen, and kind decides how the single argument is read.
 * Kind 0 takes a forecast location and shows its normalized name as the action bar subtitle. Any
 * other kind takes the alert list, hands it to the adapter and refreshes every row.
 */
package alerts.ui

import android.view.View
import androidx.appcompat.app.ActionBar
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import kotlin.jvm.internal.Lambda
import app.weather.WeatherUtils

internal class AlertsUpdateHandler(
    private val activity: WeatherAlertsActivity,
    private val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(location: Any?) {
        when (kind) {
            0 -> {
                // A null location leaves the current subtitle unchanged.
                if (location != null) {
                    val normalizedName = WeatherUtils.normalizeCommaList((location as ForecastLocation).name)
                    val supportActionBar: ActionBar? = activity.supportActionBar
                    if (supportActionBar != null) {
                        supportActionBar.subtitle = normalizedName
                    }
                }
            }

            else -> {
                val alerts = location as MutableList<ForecastAlert?>
                activity.alertsAdapter.alerts = alerts
                activity.alertsAdapter.notifyDataSetChanged()
                // Only an empty list changes the container and the animation here; a non-empty
                // list leaves them as they were.
                if (alerts.isEmpty()) {
                    val emptyView: View? = activity.binding?.container
                    if (emptyView != null) {
                        emptyView.visibility = View.VISIBLE
                    }
                    activity.binding?.animationView?.playAnimation()
                }
            }
        }
    }
}
