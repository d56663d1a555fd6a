package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem

class StaticItem : BaseObservable(), ListItem, BindableItem {
    override fun getLayoutId() = R.layout.item_static

    override fun isSameItem(newItem: ListItem) = getLayoutId() == newItem.getLayoutId()

    /**
     * Holds no data, so a matching item never needs rebinding.
     */
    override fun isContentTheSame(newItem: ListItem) = true
}
