package items

import android.view.View
import androidx.databinding.BaseObservable
import app.adapter.ListItem
import com.belmerix.weather.lib.R

/**
 * One row of a settings-like list (layout activity_developer_options_item, bound by
 * TempCardBinding): a title, a summary, and what a tap on the row does.
 */
class ItemModel(
    @JvmField val title: String,
    @JvmField val summary: String,
    handler: () -> Unit
) : BaseObservable(), ListItem {

    /**
     * Run by the row's click with the row view and its position; both are ignored here.
     */
    @JvmField
    val clickAction: (View, Int?) -> Unit = { _, _ -> handler() }

    override val layoutId: Int
        get() = R.layout.activity_developer_options_item
}
