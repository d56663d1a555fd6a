package app.textfield

import android.text.TextWatcher

/**
 * The TextWatcher an EditText helper added to its field.
 */
interface EditTextWatcher {
    val textWatcher: TextWatcher
}
