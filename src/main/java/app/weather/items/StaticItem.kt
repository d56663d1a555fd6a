/*
 * Fixed news promo row that carries no data.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R

class StaticItem : BaseObservable(), ListItem, BindableItem {
    override val layoutId = R.layout.item_linear_news_promo

    override fun isSameItem(newItem: ListItem) = layoutId == newItem.layoutId

    /**
     * With no state to compare, the content always matches once the layout does.
     */
    override fun isSameContent(newItem: ListItem) = true
}
