package app.di.support

/**
 * Wraps a provider so that its value is computed at most once, on first use, and the same instance
 * is returned to every caller and thread from then on (a scoped binding).
 */
object Lazies {

    @JvmStatic
    fun of(provider: Provider): Provider = DoubleCheck(provider)

    private class DoubleCheck(private var delegate: Provider?) : Provider {
        @Volatile
        private var instance: Any? = null

        override fun get(): Any {
            instance?.let { return it }
            synchronized(this) {
                instance?.let { return it }
                val value = delegate!!.get()
                instance = value
                delegate = null
                return value
            }
        }
    }
}
