/*
 * Compares the adapter's current items with a new list for DiffUtil. Items that implement
 * BindableItem decide identity and content themselves through isSameItem and isSameContent. Any
 * other item falls back to equality for both checks, so an item whose content changed counts as a
 * removal plus an insertion rather than an update.
 */
package ui.list

import app.adapter.BindableItem
import app.adapter.ListItem
import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback(
    val adapter: ItemListAdapter,
    val newItems: MutableList<ListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = adapter.items.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val item = adapter.getItem(oldItemPosition)
        val newItem = newItems[newItemPosition]
        return if (item is BindableItem) {
            item.isSameItem(newItem)
        } else {
            item == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val item = adapter.getItem(oldItemPosition)
        val newItem = newItems[newItemPosition]
        return if (item is BindableItem) {
            item.isSameContent(newItem)
        } else {
            item == newItem
        }
    }
}
