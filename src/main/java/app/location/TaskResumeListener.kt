/*
 * Bridges a Play Services Task's cancel and failure callbacks to a suspended coroutine:
 * cancellation resumes it with null, and failure rethrows the exception at the suspension point.
 */
package app.location

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

import com.belmerix.launcher3.location.LocationResult

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class TaskResumeListener(
    private val continuation: CancellableContinuation<LocationResult?>
) : OnCanceledListener, OnFailureListener {
    override fun onCanceled() {
        continuation.resume(null)
    }

    override fun onFailure(ex: Exception) {
        continuation.resumeWithException(ex)
    }
}
