package app.data

/** Told once a DataEvent becomes available (app.task.TaskRunnable kind 5). */
fun interface DataListener {
    fun onEvent(event: DataEvent)
}
