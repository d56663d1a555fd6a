/*
 * Hands out the activity's shared adapter, the same instance that loaded articles are added to.
 */
package app.news

import app.adapter.ItemAdapter
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity

class NewsAdapterProvider(
    private val activity: WeatherNewsActivity
) : Function0<ItemAdapter> {

    override fun invoke(): ItemAdapter {
        return activity.lazyValue
    }
}
