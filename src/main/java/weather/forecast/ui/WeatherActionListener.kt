package weather.forecast.ui

import android.view.View
import app.adapter.ListAdapterConfig
import app.shadow.ViewDelegate
import app.shadow.ViewDelegateExtended
import app.news.ArticleActionListener
import app.storms.ForecastViewModel
import com.belmerix.weather.api.model.HurricaneResponse

/**
 * The actions of the forecast cards. The main screen is the item handler of its list, so every
 * card binding gets it as its listener and calls these on a tap.
 */
interface WeatherActionListener : ListAdapterConfig, ViewDelegate, ViewDelegateExtended, ArticleActionListener, ForecastViewModel {
    fun onShareForecast(view: View?)

    fun onChangeLocation(view: View?)

    fun onAddLocation(view: View?)

    fun onShowAQIndexDialog(view: View?)

    fun onShowUVIndexDialog(view: View?)

    override fun onStormSelected(storm: HurricaneResponse.Hurricane)
}
