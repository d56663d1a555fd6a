package app.continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable

/**
 * Runs the callable once the task before it is complete, whatever its outcome, and gives its result
 * (app.data2.ResultHolder's serial task queue, kind 2); owner is the queue.
 */
class CallableContinuation<R>(
    private val owner: Any?,
    private val callable: Callable<*>,
    private val kind: Int,
) : Continuation<Any?, R> {

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): R = callable.call() as R
}
