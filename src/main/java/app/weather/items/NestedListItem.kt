/*
 * Wraps a list of items in a nested grid row. The items are handed to the row's own adapter once,
 * at construction, and bind only sets grid spacing on the view.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.BindingItem
import app.adapter.BindingViewHolder
import app.adapter.ItemAdapter
import app.adapter.ListItem
import app.locations.list.GridSpacingDecoration
import app.weather.R
import app.weather.databinding.RecyclerBaseBinding

class NestedListItem(val layoutBindings: List<ListItem>) : BaseObservable(), ListItem,
    BindableItem, BindingItem {

    val adapter = ItemAdapter(null)

    init {
        adapter.setItems(layoutBindings)
    }

    override val layoutId: Int
        get() = R.layout.item_linear_details_grid

    override fun bind(holder: BindingViewHolder) {
        val binding = holder.binding as RecyclerBaseBinding
        // Spacing is added only when no decoration is present, so rebinding a recycled holder does
        // not stack it.
        if (binding.recyclerView.itemDecorationCount == 0) {
            val spacing = com.bumptech.glide.c_2.c(8)
            val topSpacing = com.bumptech.glide.c_2.c(8)

            val decoration = GridSpacingDecoration()
            decoration.spacing = spacing
            decoration.topSpacing = topSpacing
            decoration.includeEdge = false
            binding.recyclerView.addItemDecoration(decoration)
        }

    }

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem.layoutId == layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        // Content matches when the wrapped lists are equal under ==, which compares them item by
        // item.
        return (newItem as? NestedListItem)?.layoutBindings == layoutBindings
    }
}
