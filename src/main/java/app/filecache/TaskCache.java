package app.filecache;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.session.CachedSessionLoader;
import app.session.FetchConfigCallable;

/**
 * A class to marshall concurrent writes to a serialized file store.
 */
public final class TaskCache {

    /**
     * One cache per file name, so all writers to a file share a single pending task.
     */
    public static final HashMap instances = new HashMap<>();
    public static final androidx.arch.core.executor.a handler = new androidx.arch.core.executor.a(14);

    /** The executor to perform work on. */
    public final ExecutorService executor;

    /** The store interface for data persistence. */
    public final FileStore store;

    /** Keep track of the pending work. */
    public Task pending;

    public TaskCache(ExecutorService executor, FileStore store) {
        this.executor = executor;
        this.store = store;
        this.pending = null;
    }

    /**
     * Blocks until the task ends. The wait is five of the given units. A timeout is thrown before
     * the outcome is read, and a failed or cancelled task becomes an ExecutionException.
     */
    public static Object awaitResult(
            Task task,
            TimeUnit unit
    ) throws InterruptedException, ExecutionException, TimeoutException {
        final TaskLatch latch = new TaskLatch();
        androidx.arch.core.executor.a handler = TaskCache.handler;
        task.addOnSuccessListener(handler, latch);
        task.addOnFailureListener(handler, latch);
        task.addOnCanceledListener(handler, latch);

        if (!latch.latch.await(5L, unit)) {
            throw new TimeoutException("Task await timed out.");
        }
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /** Returns a new instance or a cached one for each unique file name. */
    public static synchronized TaskCache getInstance(
            ExecutorService executor,
            FileStore store
    ) {
        final String fileName = store.fileName;
        HashMap instances = TaskCache.instances;
        // Executor and store from later callers are ignored once an instance exists for the file
        // name.
        if (!instances.containsKey(fileName)) {
            instances.put(fileName, new TaskCache(executor, store));
        }
        return (TaskCache) instances.get(fileName);
    }

    /*
     * Starts a new load when there is no task yet or the last one finished unsuccessfully.
     */
    public final synchronized Task getPending() {
        Task current = pending;
        // Reload only when nothing was started or the last load failed. A load still running, or
        // one that succeeded, is reused.
        if (current == null || current.isComplete() && !pending.isSuccessful()) {
            ExecutorService executor = this.executor;
            FileStore store = this.store;
            pending = Tasks.call(executor, new CachedSessionLoader(store, 3));
        }
        return pending;
    }

    /*
     * Update the store.
     */
    public final Task store(CacheParser result) {
        FetchConfigCallable write = new FetchConfigCallable(this, result, 5);
        ExecutorService executor = this.executor;
        // The in-memory value is updated only after the write succeeds. On failure, pending keeps
        // its previous task.
        return Tasks.call(executor, write)
                .onSuccessTask(executor, new CacheSetContinuation(this, result));
    }
}
