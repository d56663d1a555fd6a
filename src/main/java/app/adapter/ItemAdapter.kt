/*
 * Holds the rows and replaces them through DiffUtil, notifying only the changed ranges; the base
 * class reads rows through getItem.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil

open class ItemAdapter(
    val itemHandler: ListAdapterConfig?
) : BindingAdapter2() {

    @JvmField
    var items: MutableList<ListItem> = ArrayList()

    open fun createDiffCallback(items: MutableList<ListItem>): DiffUtil.Callback =
        ItemDiffCallback(this.items, items)

    fun setItems(items: List<ListItem>) {
        val newItems = items.toMutableList()
        // The callback captures the current list, so it must be built before the field is
        // reassigned.
        val diff = DiffUtil.calculateDiff(createDiffCallback(newItems))
        this.items = newItems
        diff.dispatchUpdatesTo(this)
    }

    fun getItem(position: Int) = if (position < items.size) items[position] else null

    final override fun getItemCount() = items.size
}
