/*
 * Builds one detail row per storm in the sample inside the bound layout, clearing old rows first.
 * Rows are told apart only by their index, since all share the outer binding's models. An empty
 * sample leaves the layout empty.
 */
package app.weather.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.BindingItem
import app.adapter.BindingViewHolder
import app.adapter.ListItem
import app.weather.R
import app.weather.databinding.DetailBinding
import app.weather.databinding.LinearBinding
import com.belmerix.weather.api.model.HurricaneResponse

class HurricaneListItem(val sample: List<HurricaneResponse.Hurricane>) : BaseObservable(), ListItem, BindableItem,
    BindingItem {

    override val layoutId = R.layout.item_linear_storms_sample

    override fun isSameItem(newItem: ListItem) = newItem.layoutId == layoutId

    override fun isSameContent(newItem: ListItem) = newItem is HurricaneListItem
            && sample == newItem.sample

    override fun bind(holder: BindingViewHolder) {
        with(holder.binding as LinearBinding) {
            // Holders are recycled, so without clearing, rows from earlier binds would pile up.
            rootLayout.removeAllViews()
            for (i in sample.indices) {
                // The parent supplies layout params only; attachToRoot is false because addView
                // attaches the row.
                rootLayout.addView(DetailBinding.inflate(LayoutInflater.from(holder.itemView.context),
                    holder.itemView as ViewGroup,
                    false).apply {
                    summaryModel = this@with.summaryModel
                    viewModel = this@with.viewModel
                    // Index into the sample; with three storms the rows get 0, 1 and 2.
                    sizeValue = i
                }.root)
            }
        }
    }
}
