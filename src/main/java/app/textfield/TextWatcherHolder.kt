package app.textfield

/**
 * A text field helper that keeps the watcher it added to its field (an EditTextWatcher,
 * AutoCompleteWatcher or TextFieldWatcher); TaskRunner kinds 3, 5 and 6 take that watcher's
 * TextWatcher off the field again.
 */
interface TextWatcherHolder {
    val watcher: Any
}
