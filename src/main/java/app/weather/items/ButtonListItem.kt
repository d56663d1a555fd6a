package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.shortcut.ShortcutButtonImpl
import app.weather.R

class ButtonListItem(val buttons: List<ShortcutButtonImpl>) : BaseObservable(), ListItem, BindableItem {

    override val layoutRes: Int = R.layout.shortcut_carousel

    /**
     * Only the layout is compared, so any two carousel items match; areContentsTheSame then
     * compares the button lists.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem.layoutRes == layoutRes

    override fun areContentsTheSame(newItem: ListItem) = newItem is ButtonListItem
            && buttons == newItem.buttons
}
