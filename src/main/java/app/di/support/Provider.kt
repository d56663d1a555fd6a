package app.di.support

/**
 * Supplies one binding of the dependency graph. It is also a javax.inject.Provider, so the worker
 * factories can be handed to androidx.hilt's worker factory.
 */
interface Provider : javax.inject.Provider<Any> {
    override fun get(): Any
}
