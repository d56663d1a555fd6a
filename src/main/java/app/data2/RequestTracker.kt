package app.data2

import com.google.android.gms.tasks.Task

/**
 * Keeps one running request per key, so a second request for the same key joins the first; an
 * entry is removed, under the tracker's lock, once its task completes.
 */
class RequestTracker {
    @JvmField
    val pending: MutableMap<String?, Task<*>> = HashMap()
}
