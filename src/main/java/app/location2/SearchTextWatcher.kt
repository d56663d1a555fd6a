/*
 * Reacts to text edits in one of two modes chosen by an int. Mode 0 debounces place searches: each
 * edit cancels the host's pending runnable and, for queries of three or more characters, reposts
 * it with the new query; shorter input empties the results. Any other mode shows or hides the
 * watched view with a fade as the text becomes non-empty or empty.
 */
package app.location2

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.belmerix.launcher3.activity.PlacesOverlayActivity
import com.belmerix.weather.lib.view.ShortcutButtonView
import java.util.Locale

class SearchTextWatcher(
    private val view: TextView,
    private val host: KeyEvent.Callback,
    private val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //ignored
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                val editText = view as EditText
                val handler = editText.handler
                val host = host as PlacesOverlayActivity
                // Dropping the queued search first means only the last edit within 300 ms triggers
                // a lookup.
                handler.removeCallbacks(host.pendingRunnable)
                val filterValue =
                    s?.toString()?.trim()?.lowercase(Locale.getDefault()) ?: ""
                // For example "  Par " becomes "par" (length 3) and is searched, while "Pa" clears
                // the list.
                if (filterValue.length >= 3) {
                    host.pendingRunnable.payload = filterValue
                    editText.handler.postDelayed(
                        host.pendingRunnable,
                        300
                    )
                } else {
                    host.placesAdapter?.apply {
                        items = emptyList()
                        notifyDataSetChanged()
                    }
                }
            }
            else -> {
                val hasText = s?.isNotEmpty() ?: false
                if (hasText) {
                    // The visibility checks keep the fade from restarting on every keystroke; it
                    // runs only when visibility actually flips.
                    if (view.visibility != View.VISIBLE) {
                        view.visibility = View.VISIBLE
                        TransitionManager.beginDelayedTransition(
                            host as ShortcutButtonView,
                            Fade().addTarget(view)
                        )
                    }
                }
                if (!hasText) {
                    if (view.visibility == View.VISIBLE) {
                        view.visibility = View.GONE
                        TransitionManager.beginDelayedTransition(
                            host as ShortcutButtonView,
                            Fade().addTarget(view)
                        )
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        //ignored
    }

}
