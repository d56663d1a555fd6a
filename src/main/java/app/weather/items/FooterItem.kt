/*
 * Marks the top cap of a card. It carries no data, so any two footers match both as the same item
 * and as the same content.
 */
package app.weather.items

import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R

class FooterItem : ListItem, BindableItem {
    override val layoutId: Int
        get() = R.layout.item_linear_card_cap_top

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem.layoutId == R.layout.item_linear_card_cap_top
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        return newItem is FooterItem
    }
}
