package app.weather.items

import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R

class FooterItem : ListItem, BindableItem {
    override val layoutId: Int
        get() = R.layout.forecast_footer

    /**
     * Any footer-layout item matches, so footers are interchangeable.
     */
    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem.layoutId == R.layout.forecast_footer
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        return newItem is FooterItem
    }
}
