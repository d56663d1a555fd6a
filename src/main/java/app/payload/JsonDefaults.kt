package app.payload

/** Marks a JSON payload slot of app.data2.ResultHolder (mode 9) that has not been set yet. */
object JsonDefaults {
    @JvmField
    val INITIAL: Any = Any()
}
