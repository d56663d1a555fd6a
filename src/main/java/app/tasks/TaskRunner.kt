package app.tasks

import android.os.Process
import android.os.StrictMode
import android.widget.AutoCompleteTextView
import android.widget.EditText
import app.adapter.ListItem
import app.executor.StrictRunContext
import app.network.NetworkRequest
import app.result.TaskResult
import app.session.SessionInfo2
import app.session.TaskContinuation
import app.textfield.AutoCompleteHolder
import app.textfield.AutoCompleteWatcher
import app.textfield.EditTextWatcher
import app.textfield.TextFieldWatcher
import app.textfield.TextWatcherHolder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.belmerix.launcher3.activity.PlacesOverlayActivity
import com.belmerix.weather.lib.activity.CustomContentActivity
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

// One runnable shared by several call sites; kind selects the work done in run().
class TaskRunner(
    val target: Any?,
    var payload: Any?,
    val kind: Int
) : Runnable {

    /**
     * Arguments arrive payload first, then target; the fourth argument is never read.
     */
    constructor(payload: Any?, target: Any?, kind: Int, ignored: Int) : this(target, payload, kind)
    /**
     * Starts with no payload, so run() does nothing until a query string is assigned.
     */
    constructor(activity: PlacesOverlayActivity) : this(activity, null, 9)

    override fun run() {
        when (kind) {
            0 -> try {
                (target as WorkQueueHolder).queue.put(payload as NetworkRequest)
            } catch (_: InterruptedException) {
                // Restores the interrupt flag so callers up the stack still see it; the request is
                // not queued.
                Thread.currentThread().interrupt()
            }
            1 -> {
                // 10 is Android's background priority, set before the wrapped work runs.
                Process.setThreadPriority(10)
                (payload as Runnable).run()
            }
            2 -> {
                val ctx = target as StrictRunContext
                if (ctx.detectNetwork) {
                    // Any network call on this thread now ends the process, and the policy stays
                    // on the thread after run() returns.
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    )
                }
                try {
                    (payload as Runnable).run()
                } catch (t: Throwable) {
                    // Throwables are reported instead of rethrown, so they never reach the
                    // thread's own handler.
                    ctx.reporter.report(t)
                }
            }
            3 -> (payload as EditText).removeTextChangedListener(
                ((target as TextWatcherHolder).watcher as EditTextWatcher).textWatcher
            )
            4 -> {
                // Read once so the callback and the stored flag get the same value; the callback
                // still sees the previous flag.
                val popupShowing = (payload as AutoCompleteTextView).isPopupShowing
                val holder = target as AutoCompleteHolder
                (holder.watcher as AutoCompleteWatcher).onPopupChanged(popupShowing)
                (holder.watcher as AutoCompleteWatcher).popupShowing = popupShowing
            }
            5 -> (payload as AutoCompleteTextView).removeTextChangedListener(
                ((target as TextWatcherHolder).watcher as AutoCompleteWatcher).textWatcher
            )
            6 -> (payload as EditText).removeTextChangedListener(
                ((target as TextWatcherHolder).watcher as TextFieldWatcher).textWatcher
            )
            7 -> SessionInfo2.applyResult(target as SessionInfo2, payload as TaskResult)
            // Exceptions from call(), including a result that is not a Task, fail the completion
            // source instead.
            8 -> try {
                @Suppress("UNCHECKED_CAST")
                ((payload as Callable<*>).call() as Task<Any?>)
                    .continueWith(TaskContinuation(this))
            } catch (e: Exception) {
                (target as TaskCompletionSource<*>).setException(e)
            }
            9 -> {
                (payload as String?)?.let {
                    val activity = target as PlacesOverlayActivity
                    val outputs = activity.viewModel
                    val query = outputs.queryInput
                    // Writes only on change, so observers never get the same query twice.
                    if (query.value != it) {
                        query.value = it
                    }
                }
            }
            10 -> {
                val adapter = (payload as CustomContentActivity).adapter
                val incoming = (target as List<ListItem>).toTypedArray()
                // Size is taken before addAll: with 5 items and 3 incoming, rows 5 to 7 are
                // reported.
                val count = adapter.items.size
                adapter.items.addAll(incoming)
                adapter.notifyItemRangeInserted(count, incoming.size)
                (payload as CustomContentActivity).items = target as MutableList<ListItem>
            }
            else -> (payload as Continuation<*>).intercepted()
                .resumeWith(Result.failure(target as Exception))
        }
    }
}
