package text

import android.text.Editable
import android.text.TextWatcher
import com.belmerix.weather.lib.activity.ManageLocationsActivity

/**
 * Watches the location search field of ManageLocationsActivity (mode 2). Suggestions are looked
 * up only from three characters on, so a shorter text clears the suggestions left from an earlier
 * search.
 */
class SearchTextWatcher(
    private val activity: ManageLocationsActivity,
    private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // ignored
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if ((s?.trim()?.length ?: 0) < 3) {
            activity.adapter.items.clear()
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // ignored
    }
}
