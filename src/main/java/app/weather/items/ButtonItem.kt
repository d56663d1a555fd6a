package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.shortcut.ShortcutButtonImpl
import app.weather.R

class ButtonItem(val button: ShortcutButtonImpl) : BaseObservable(), ListItem, BindableItem {

    override val layoutId: Int = R.layout.item_linear_shortcut_buttons_item

    /**
     * Any two shortcut button items match by layout alone; isSameContent then compares the
     * wrapped buttons for equality.
     */
    override fun isSameItem(newItem: ListItem) = newItem.layoutId == layoutId

    override fun isSameContent(newItem: ListItem) = newItem is ButtonItem
            && button == newItem.button
}
