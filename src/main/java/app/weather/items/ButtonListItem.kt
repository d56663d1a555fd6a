package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.shortcut.ShortcutButtonImpl
import app.weather.R

class ButtonListItem(val buttons: List<ShortcutButtonImpl>) : BaseObservable(), ListItem, BindableItem {

    override val layoutId: Int = R.layout.item_linear_shortcut_buttons

    /**
     * Only the layout is compared, so any two carousel items match; isSameContent then
     * compares the button lists.
     */
    override fun isSameItem(newItem: ListItem) = newItem.layoutId == layoutId

    override fun isSameContent(newItem: ListItem) = newItem is ButtonListItem
            && buttons == newItem.buttons
}
