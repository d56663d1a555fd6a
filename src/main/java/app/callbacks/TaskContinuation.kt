package app.callbacks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Follows a task and drops its result (kind 29: the tail of app.data2.ResultHolder's serial task
 * queue, which only waits for the task to complete); owner is the queue.
 */
class TaskContinuation(private val owner: Any?, private val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? = null
}
