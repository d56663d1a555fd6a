package app.executors

/** Marks an executor slot of app.data2.ResultHolder that has not been set yet. */
object ExecutorDefaults {
    @JvmField
    val INITIAL: Any = Any()
}
