/*
 * Releases a single-count latch on the first of success, failure or cancellation.
 * TaskCache.awaitResult registers one instance for all three events, waits on the latch with a
 * timeout, and only then reads the task's outcome.
 */
package app.filecache;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public final class TaskLatch implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onCanceled() {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object type) {
        latch.countDown();
    }
}
