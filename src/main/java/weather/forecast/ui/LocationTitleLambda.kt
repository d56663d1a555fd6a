/*
 * Takes a nullable ForecastLocation, stores its id on the activity, and sets the action bar title
 * to the normalized name, with a bold white span over the text before the first comma.
 */
package weather.forecast.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import text.style.TypefaceColorSpan
import app.weather.WeatherUtils
import timber.log.Timber

class LocationTitleLambda(val activity: CustomContentActivity): (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val location = it as ForecastLocation?
        Timber.d("accept: forecast location. ${if (location != null) location.id else null}")

        // A null location clears forecastLocationId but leaves the existing title untouched.
        activity.forecastLocationId = location?.id
        location?.name?.let { name ->
            activity.supportActionBar?.let { bar ->
                val title = SpannableString(WeatherUtils.normalizeCommaList(name))
                // For a name such as "Paris, France", the span covers indices 0 to 5, styling
                // "Paris".
                if (name.contains(',')) {
                    title.setSpan(
                        TypefaceColorSpan(Typeface.DEFAULT_BOLD, Color.WHITE),
                        0, title.indexOf(','),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                bar.title = title
            }
        }
    }
}
