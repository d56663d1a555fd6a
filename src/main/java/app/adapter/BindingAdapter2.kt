/*
 * Binds RecyclerView rows through data binding: the view type is a layout resource that gets
 * inflated, and each bind sets the item, position and handler variables. A shared RebindCallback
 * turns a binding's own pending changes into notifyItemChanged calls with REBIND_PAYLOAD, and
 * bindHolder answers those only by flushing the pending bindings.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingAdapter2 
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Identity sentinel: payloads are compared with ===, so only this exact object marks a
         * rebind.
         */
        val REBIND_PAYLOAD = Any()
    }

    // Cleared on detach; while it is null, RebindCallback lets bindings update without going
    // through the adapter.
    var recyclerView: RecyclerView? = null

    private val rebindCallback = RebindCallback(this)


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType, parent, false
        )
        return BindingViewHolder(binding).apply {
            binding.addOnRebindCallback(rebindCallback)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as BindingViewHolder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindHolder(holder as BindingViewHolder, position, payloads)
    }

    private fun bindHolder(
        holder: BindingViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // A mixed payload list, say REBIND_PAYLOAD plus another object, fails the all check and
        // gets a full bind.
        if (payloads.isNotEmpty()) {
            val onlyRebindPayloads = payloads.all { it === REBIND_PAYLOAD }
            if (onlyRebindPayloads) {
                // this is a rebind event, just execute bindings and return.
                holder.binding.executePendingBindings()
                return
            }
        }

        // The cast requires the concrete adapter to be an ItemAdapter; getItem gives null past the
        // end of the list.
        val itemAdapter = this as ItemAdapter
        val item = itemAdapter.getItem(position)
        holder.binding.run {
            // data binding variable ids for the item, its position and the item handler
            setVariable(6, item)
            setVariable(7, position)
            // Without a handler, a recycled binding keeps whatever handler it held before.
            itemAdapter.itemHandler?.let { itemHandler ->
                setVariable(5, itemHandler)
            }
        }

        if (item is BindingItem) {
            item.bind(holder)
        }

        holder.binding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int {
        val itemAdapter = this as ItemAdapter
        val item = itemAdapter.getItem(position)
        // Only ListItem is supported, and its layout id doubles as the view type.
        return when (item) {
            is ListItem -> item.layoutId
            else -> error("unknown item type $item")
        }
    }
}
