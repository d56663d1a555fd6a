/*
 * List row that carries a text and an array of intents and uses the button layout; the list diff
 * matches rows by layout id, then compares their content.
 */
package app.shadow

import android.content.Intent
import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.weather.R

class IntentsItem(val text: String, val intents: Array<Intent>) : BaseObservable(), ListItem,
    BindableItem {
    override val layoutId: Int
        get() = R.layout.item_button

    override fun isSameItem(newItem: ListItem): Boolean {
        return layoutId == newItem.layoutId
    }

    override fun isSameContent(newItem: ListItem): Boolean {
        if (newItem is IntentsItem) {
            // Only the text is compared, so two rows with equal text but different intents count
            // as unchanged.
            if (text == newItem.text) {
                return true
            }
        }
        return false
    }
}
