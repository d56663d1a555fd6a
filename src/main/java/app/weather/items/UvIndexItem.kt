/*
 * Shows a UV index reading: the first usable data point sets the risk label, the number, the gauge
 * and a warning icon, and up to six values feed the bar chart. When no usable value exists,
 * placeholders are shown instead.
 */
package app.weather.items

import android.view.View
import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.BindingItem
import app.adapter.BindingViewHolder
import app.adapter.ListItem
import app.weather.R
import app.weather.databinding.UVIndexBinding
import com.belmerix.weather.api.model.DataPoint
import kotlin.math.max
import kotlin.math.round
import kotlin.math.roundToInt

class UvIndexItem(val dataPoints: List<DataPoint?>?) : BaseObservable(), ListItem, BindableItem,
    BindingItem {

    override val layoutId = R.layout.item_linear_uv_index

    override fun isSameItem(newItem: ListItem) = newItem.layoutId == layoutId

    override fun isSameContent(newItem: ListItem) = newItem is UvIndexItem
            && dataPoints == newItem.dataPoints

    override fun bind(holder: BindingViewHolder) {
        with(holder.binding as UVIndexBinding) {
            // Null points and missing uvi are dropped; each value is raised to at least 1.0 and
            // rounded half to even, so 0.3 becomes 1.0, 7.5 becomes 8.0 and 6.5 becomes 6.0.
            val uviList = dataPoints?.mapNotNull {
                it?.uvi?.coerceAtLeast(1.0)?.let { value -> round(value) }
            }
            uviList?.firstOrNull()?.let { uvi ->
                // UV risk category by index level
                labelText.text = root.context.getString(
                    when {
                        // Checked from the top down, so 8.0 matches very high before high.
                        uvi >= 11.0 -> R.string.uv_extreme
                        uvi >= 8.0 -> R.string.uv_very_high
                        uvi >= 6.0 -> R.string.uv_high
                        uvi >= 3.0 -> R.string.uv_moderate
                        else -> R.string.uv_low
                    }
                )
                valueText.text = max(uvi.roundToInt(), 1).toString()
                gaugeView.value = uvi
                // The icon appears only for very high and extreme levels.
                iconView.visibility = if (uvi >= 8) View.VISIBLE else View.GONE
            } ?: run {
                labelText.text = ""
                valueText.text = "-"
                gaugeView.value = 0.0
                iconView.visibility = View.GONE
            }
            // Null when dataPoints is null; an empty array when no value survived filtering.
            barsLayout.uvis = uviList?.take(6)?.toDoubleArray()
        }
    }
}
