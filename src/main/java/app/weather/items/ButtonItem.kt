package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.shortcut.ShortcutButtonImpl
import app.weather.R

class ButtonItem(val button: ShortcutButtonImpl) : BaseObservable(), ListItem, BindableItem {

    override val layoutRes: Int = R.layout.shortcut_button

    /**
     * Any two shortcut button items match by layout alone; areContentsTheSame then compares the
     * wrapped buttons for equality.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem.layoutRes == layoutRes

    override fun areContentsTheSame(newItem: ListItem) = newItem is ButtonItem
            && button == newItem.button
}
