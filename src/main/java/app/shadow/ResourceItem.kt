/*
 * List row that holds an integer key and uses the spacer layout; rows match by layout id, and
 * their content is equal when the keys are equal.
 */
package app.shadow

import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R

class ResourceItem(val key: Int) : ListItem, BindableItem {
    override val layoutId: Int
        get() = R.layout.item_spacer

    override fun isSameItem(newItem: ListItem): Boolean {
        // Any row with the same layout id matches here, whatever its class.
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is ResourceItem) {
            if (key == newItem.key) {
                return true
            }
        }
        return false
    }
}
