package app.data

/**
 * A value handed out on demand (app.task.TaskRunnable kinds 5 and 6): get() gives the value, made
 * when it is first needed.
 */
fun interface DataEvent {
    fun get(): Any?
}
