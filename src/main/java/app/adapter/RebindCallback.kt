/*
 * Cancels a binding's own rebind when its row has a known adapter position, and asks the adapter
 * to rebind that row with REBIND_PAYLOAD instead; otherwise it returns true so the binding updates
 * itself.
 */
package app.adapter

import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RebindCallback constructor(private val adapter: BindingAdapter2) :
    OnRebindCallback<ViewDataBinding>() {
    override fun onPreBind(binding: ViewDataBinding): Boolean {
        val recyclerView = adapter.recyclerView ?: return true
        // RecyclerView rejects change notifications while it is computing layout.
        if (recyclerView.isComputingLayout) {
            return true
        }
        val adapterPosition = recyclerView.getChildAdapterPosition(binding.root)
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return true
        }
        adapter.notifyItemChanged(adapterPosition, BindingAdapter2.REBIND_PAYLOAD)
        return false
    }
}
