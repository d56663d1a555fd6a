/*
 * List row that shows a title with the large title layout; rows match by layout id and count as
 * unchanged when their titles are equal.
 */
package app.shadow

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R

class TitleItem(val title: String) : BaseObservable(), ListItem, BindableItem {
    override val layoutId: Int
        get() = R.layout.item_title_large

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        // A row of any other class gives false, even with the same layout.
        return if (newItem is TitleItem) {
            title == newItem.title
        } else false
    }
}
