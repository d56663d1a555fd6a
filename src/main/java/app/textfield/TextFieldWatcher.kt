package app.textfield

import android.text.TextWatcher

/**
 * The TextWatcher a text field helper added to its field.
 */
interface TextFieldWatcher {
    val textWatcher: TextWatcher
}
