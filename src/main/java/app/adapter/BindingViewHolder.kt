/*
 * Wraps a row's data binding and uses its root view as the item view.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }
}
