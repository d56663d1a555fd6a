package app.data2

/** Fetches a value, blocking (app.task.TaskRunnable kind 11 completes a task with it). */
fun interface DataFetcher {
    fun fetch(): Any?
}
