package app.forecast.ui

import androidx.databinding.BaseObservable
import app.adapter.ListItem
import com.belmerix.weather.lib.R

/**
 * One background of the share sheet's pager.
 */
class ImageItem(val imageRes: Int) : BaseObservable(), ListItem {
    override val layoutId: Int
        get() = R.layout.item_forecast_preview
}
