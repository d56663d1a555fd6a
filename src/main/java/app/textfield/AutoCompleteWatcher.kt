package app.textfield

import android.text.TextWatcher

/**
 * The TextWatcher an AutoCompleteTextView helper added to its field, and whether the field's
 * suggestion popup was showing when last looked at: onPopupChanged gets the new state before
 * popupShowing is updated to it.
 */
interface AutoCompleteWatcher {
    val textWatcher: TextWatcher
    var popupShowing: Boolean

    fun onPopupChanged(showing: Boolean)
}
