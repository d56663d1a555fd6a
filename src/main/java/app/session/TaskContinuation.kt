package app.session

import app.tasks.TaskRunner
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException

/**
 * Passes the outcome of the Task that TaskRunner kind 8 started on to the runner's
 * TaskCompletionSource: its result, or its exception when it failed or was cancelled.
 */
class TaskContinuation(private val runner: TaskRunner) : Continuation<Any?, Unit> {
    override fun then(task: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val source = runner.target as TaskCompletionSource<Any?>
        when {
            task.isSuccessful -> source.setResult(task.result)
            task.isCanceled -> source.setException(CancellationException("task was cancelled"))
            else -> source.setException(task.exception ?: RuntimeException("task failed"))
        }
    }
}
