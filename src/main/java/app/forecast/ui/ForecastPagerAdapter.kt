package app.forecast.ui

import app.adapter.ItemAdapter
import com.belmerix.weather.lib.R

/**
 * The backgrounds the shared picture can be drawn on, one page each. The share draws the
 * background of the current page (backgroundIds[currentItem]).
 */
class ForecastPagerAdapter : ItemAdapter(null) {

    val backgroundIds = listOf(
        R.drawable.share_background_1,
        R.drawable.share_background_2,
        R.drawable.share_background_3
    )

    init {
        setItems(backgroundIds.map { ImageItem(it) })
    }
}
