/*
 * Routes clicks from several unrelated views through one listener class. Kind chooses the action,
 * and target and owner are cast to the types that action needs. Kind 0 hands an address back as
 * the location picker's result, kind 2 starts a forecast refresh, and any kind other than 0, 1 or
 * 2 toggles map markers and swaps the button image.
 */
package app.location2

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.view.View
import android.widget.ImageView
import com.belmerix.launcher3.activity.LocationSelectActivity
import com.belmerix.launcher3.view.RefreshActionView
import com.belmerix.weather.lib.activity.CustomContentActivity
import app.mobileweb.articles.ButtonViewHolder
import app.weather.map.WeatherMapFragment
import weather.sync.ForecastWorkScheduler

class DelegatingClickListener(
        val target: Any,
        val owner: Any,
        val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val address = target as Address
                val activity = owner as LocationSelectActivity

                // The "address" extra is the same key LocationSelectCallbacks uses, so both paths
                // out of the picker return the same result shape.
                val data = Intent().putExtra("address", address)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
            1 -> {
                owner as ButtonViewHolder
                // the captured item is always null, so this click throws
                throw NullPointerException()
            }
            2 -> {
                val view = target as RefreshActionView
                val activity = owner as CustomContentActivity

                view.setRefreshing(true)

                val viewModel = activity.forecastLocationViewModel
                val identifier = viewModel.forecastLocationIdLiveData.value

                // A null id, for example before the LiveData holds a value, skips the sync
                // request.
                if (identifier != null) {
                    ForecastWorkScheduler.syncForecast(viewModel.context, identifier)
                }
            }
            else -> {
                val fragment = target as WeatherMapFragment
                val button = owner as ImageView

                fragment.toggleMarkers()

                // The image is chosen from the state after toggleMarkers(), so visible markers get
                // one drawable and hidden markers the other.
                if (fragment.markersVisible) {
                    button.setImageResource(2131231382)
                } else {
                    button.setImageResource(2131231381)
                }
            }
        }
    }
}
