/*
 * Hides the activity's progress bar for any result, success or failure, and ignores its value.
 */
package app.storms

import android.view.View
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity

class HideProgressCallback(private val activity: WeatherStormsActivity) : (Result<Any?>) -> Unit {

    override fun invoke(result: Result<Any?>) {
        activity.binding?.progressBar?.visibility = View.GONE
    }
}
