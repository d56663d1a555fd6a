package app.adapter

import androidx.recyclerview.widget.DiffUtil

open class ItemAdapter(
    val itemHandler: ListAdapterConfig?
) : BindingAdapter2() {

    @JvmField
    var items: List<Any> = ArrayList()

    open fun createDiffCallback(items: List<Any>): DiffUtil.Callback =
        ItemDiffCallback(this.items, items)

    fun setItems(items: List<Any>) {
        // The diff must be computed before this.items is replaced, because createDiffCallback
        // reads the old list.
        val diff = DiffUtil.calculateDiff(createDiffCallback(items))
        // Copied, so later changes to the caller's list don't alter adapter state.
        this.items = items.toMutableList()
        diff.dispatchUpdatesTo(this)
    }

    fun getItem(position: Int) = if (position < items.size) items[position] else null

    final override fun getItemCount() = items.size
}
