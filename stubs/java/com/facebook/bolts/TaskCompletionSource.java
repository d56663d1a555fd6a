// Stand-in for TaskCompletionSource of the Facebook SDK's bolts tasks (not served by the registry).
// Written from the app's calls (androidx.room.d_2 case 8): the outcome of a task is set once, as a
// result (c), as cancelled (a) or as an error (b).
package com.facebook.bolts;

public class TaskCompletionSource<TResult> {
    private boolean completed;
    private TResult result;
    private boolean cancelled;
    private Exception error;

    /** Sets the result. */
    public synchronized void c(TResult value) {
        checkNotCompleted();
        result = value;
    }

    /** Marks the task cancelled. */
    public synchronized void a() {
        checkNotCompleted();
        cancelled = true;
    }

    /** Sets the error the task failed with. */
    public synchronized void b(Exception exception) {
        checkNotCompleted();
        error = exception;
    }

    private void checkNotCompleted() {
        if (completed) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
        completed = true;
    }
}
