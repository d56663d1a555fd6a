/*
 * Marks the bottom cap of a card. Having no data, any SpacerItem matches another both as the same
 * row and as unchanged content.
 */
package app.weather.items

import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R

class SpacerItem : ListItem, BindableItem {
    override val layoutId: Int
        get() = R.layout.item_linear_card_cap_bottom

    override fun isSameItem(newItem: ListItem): Boolean {
        return R.layout.item_linear_card_cap_bottom == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        return newItem is SpacerItem
    }
}
