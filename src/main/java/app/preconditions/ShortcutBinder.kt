package app.preconditions

/**
 * Checks of the dependency graph: a binding may never yield null.
 */
object ShortcutBinder {

    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return reference
    }
}
