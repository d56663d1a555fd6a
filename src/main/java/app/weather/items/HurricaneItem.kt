/*
 * Wraps one storm for the list and, on bind, fills four reading tiles of the storm grid from the
 * storm's current position. isSameItem compares only the layout, so any two storm items share a
 * slot and the diff relies on isSameContent's equality of the storm objects. Each value is
 * formatted through string resources resolved in the item view's context.
 */
package app.weather.items

import android.text.format.DateUtils
import androidx.databinding.BaseObservable
import app.adapter.BindingItem
import app.adapter.BindableItem
import app.adapter.BindingViewHolder
import app.adapter.ListItem
import app.weather.R
import app.weather.databinding.GridBinding
import com.belmerix.weather.api.model.HurricaneResponse

class HurricaneItem(val storm: HurricaneResponse.Hurricane) : BaseObservable(), ListItem, BindableItem, BindingItem {

    override val layoutId = R.layout.item_linear_storm

    override fun isSameItem(newItem: ListItem) = newItem.layoutId == layoutId

    override fun isSameContent(newItem: ListItem) = newItem is HurricaneItem
            && storm == newItem.storm

    override fun bind(holder: BindingViewHolder) {
        // The holder must come from R.layout.item_linear_storm; a binding of any other type throws
        // ClassCastException here.
        with(holder.binding as GridBinding) {
            // getString here is the view context's, so strings follow the current locale and
            // configuration.
            with(holder.itemView.context) {
                // A null anywhere in the position chain is not skipped; it reaches the format as a
                // null argument.
                firstItem.setModel(ReadingModel(
                    iconRes = R.drawable.ic_compass,
                    label = getString(R.string.direction),
                    value = getString(R.string.speed_unit,
                        storm.currentPosition?.details?.movement?.direction,
                        storm.currentPosition?.details?.movement?.speedMPH)
                ))
                fourthItem.setModel(ReadingModel(
                    iconRes = R.drawable.ic_menu_wind,
                    label = getString(R.string.wind),
                    value = getString(R.string.wind_format_imperial,
                        storm.currentPosition?.details?.windSpeedMPH)
                ))
                secondItem.setModel(ReadingModel(
                    iconRes = R.drawable.ic_air,
                    label = getString(R.string.pressure),
                    value = getString(R.string.pressure_unit_imperial,
                        storm.currentPosition?.details?.pressureIN)
                ))
                // When the timestamp is missing, thirdItem shows an empty value.
                thirdItem.setModel(ReadingModel(
                    iconRes = R.drawable.ic_calendar,
                    label = getString(R.string.updated),
                    value = storm.currentPosition?.timestamp?.let {
                        // The timestamp is in seconds and is scaled to milliseconds, e.g.
                        // 1700000000 becomes 1700000000000, then shown relative to now, such as "5
                        // minutes ago".
                        DateUtils.getRelativeTimeSpanString(it.toLong() * 1000L).toString()
                    } ?: ""
                ))
            }
        }
    }
}
