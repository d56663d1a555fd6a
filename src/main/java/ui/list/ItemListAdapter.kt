/*
 * Item adapter whose list updates are diffed with ItemDiffCallback, which compares its current
 * items against the new list.
 */
package ui.list

import app.adapter.ItemAdapter
import app.adapter.ListAdapterConfig
import app.adapter.ListItem
import androidx.recyclerview.widget.DiffUtil

class ItemListAdapter(adapterConfig: ListAdapterConfig) : ItemAdapter(adapterConfig) {

    override fun createDiffCallback(items: MutableList<ListItem>): DiffUtil.Callback =
        ItemDiffCallback(this, items)
}
