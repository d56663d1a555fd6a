package store

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Ends a task with a fixed result code, whatever its outcome; kind 20: 403, the code of a message
 * handed on to the app's messaging service.
 */
class IndexedContinuation<T>(private val kind: Int) : Continuation<T, Int> {
    override fun then(task: Task<T>): Int = 403
}
