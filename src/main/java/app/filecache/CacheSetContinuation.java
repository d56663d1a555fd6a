/*
 * Runs after a store write succeeds: it records the written result as the TaskCache's pending task
 * and passes the same result on as an already completed task. The flag updateInMemory is set to
 * true by the only constructor.
 */
package app.filecache;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CacheSetContinuation implements SuccessContinuation {
    public final TaskCache cache;
    public final boolean updateInMemory;
    public final CacheParser result;

    public CacheSetContinuation(TaskCache cache, CacheParser result) {
        this.cache = cache;
        this.updateInMemory = true;
        this.result = result;
    }

    @Override
    public final Task then(Object type) {
        TaskCache cache = this.cache;
        boolean updateInMemory = this.updateInMemory;
        CacheParser result = this.result;
        if (updateInMemory) {
            // Locks the same monitor that TaskCache.getPending holds, so a completed, successful
            // pending task makes getPending return this result instead of starting a new load.
            synchronized (cache) {
                cache.pending = Tasks.forResult(result);
            }
        }
        return Tasks.forResult(result);
    }
}
