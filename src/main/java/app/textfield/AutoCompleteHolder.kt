package app.textfield

/**
 * A dropdown field helper whose AutoCompleteWatcher follows the field's suggestion popup
 * (TaskRunner kind 4).
 */
interface AutoCompleteHolder {
    val watcher: Any
}
