/*
 * Holds only a title for the header layout and overrides neither isSameItem nor isSameContent.
 */
package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.ListItem
import app.weather.R

class SectionHeaderItem(val title: String) : BaseObservable(), ListItem {
    override val layoutId = R.layout.item_linear_manage_locations_header
}
