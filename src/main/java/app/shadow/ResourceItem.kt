package app.shadow

import app.adapter.BindableItem
import app.adapter.ListItem

class ResourceItem(val key: Int) : ListItem, BindableItem {
    override val viewType: Int
        get() = R.layout.item_resource

    override fun isSameItem(newItem: ListItem): Boolean {
        // Any item with this layout matches, regardless of key.
        return viewType == newItem.viewType
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is ResourceItem) {
            // Equal keys mean unchanged content.
            if (key == newItem.key) {
                return true
            }
        }
        return false
    }
}
