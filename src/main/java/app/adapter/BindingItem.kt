package app.adapter

/**
 * A list item that binds part of its row itself, after the adapter has set the binding variables.
 */
interface BindingItem {
    fun bind(holder: BindingViewHolder)
}
