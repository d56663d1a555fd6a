package app.di.support

/**
 * Wraps a provider so that its value is computed once and then reused. Unlike Lazies.of there is
 * no locking: two threads that ask at the same time may both compute the value, and either result
 * may be kept, which only matters for bindings without identity such as the worker factories.
 */
object Providers {

    @JvmStatic
    fun of(provider: Provider): Provider = SingleCheck(provider)

    private class SingleCheck(@Volatile private var delegate: Provider?) : Provider {
        @Volatile
        private var instance: Any? = null

        override fun get(): Any {
            instance?.let { return it }
            val provider = delegate ?: return instance!!
            val value = provider.get()
            instance = value
            // The delegate is dropped once the value is known.
            delegate = null
            return value
        }
    }
}
