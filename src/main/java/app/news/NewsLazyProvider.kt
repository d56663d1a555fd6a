/*
 * Supplies a lazily created value by index: 0 builds a new adapter, 1 the activity, 2 the
 * localized title, anything else a fixed name.
 */
package app.news

import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import app.adapter.ItemAdapter

class NewsLazyProvider(
    private val activity: WeatherNewsActivity, private val index: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> ItemAdapter(activity)
            1 -> activity
            2 -> activity.getString(R.string.weather_news)
            else -> "weather_news"
        }
    }
}
