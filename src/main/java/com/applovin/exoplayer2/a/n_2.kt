/*
 * Bundles two untyped values and an int, cast back to whichever types the called interface method
 * needs. onActivityResult takes a (result code, intent) pair and passes it to the callback
 * registered under request code c in the callback manager held in d. If none is registered there,
 * the result goes to a static handler instead. It then unregisters the launcher held in e. invoke
 * passes d, e and c to a.n, and execute reschedules record e on the batch sink.
 */
package com.applovin.exoplayer2.a

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.applovin.exoplayer2.ab
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.e_2
import guard.ActionCallback
import kotlin.jvm.internal.Ref
import transport.EventRecord
import upload.EventBatch
import upload.EventSink

class n_2 : com.applovin.exoplayer2.l.p_2.a, ActivityResultCallback<Any?>, ActionCallback {
    @JvmField val d: Any?
    @JvmField val e: Any?
    @JvmField val c: Int

    constructor(d: b.a?, e: Any?, c: Int) {
        this.d = d
        this.e = e
        this.c = c
    }

    /**
     * Used for the activity-result path: d may be null, c is the request code and e wraps the
     * launcher to release afterwards.
     */
    constructor(d: CallbackManager?, c: Int, e: Ref.ObjectRef<*>?) {
        this.d = d
        this.c = c
        this.e = e
    }

    public override fun onActivityResult(obj: Any?) {
        val pair = obj as Pair<*, *>
        val registry = (d as CallbackManager? ?: CallbackManagerImpl())
        val resultCode = (pair.first as Number).toInt()
        val intent = pair.second as Intent?
        val callback = (registry as CallbackManagerImpl).a.get(c) as e_2?
        if (callback == null) {
            // No callback is registered for code c, so the companion handler receives the same
            // code, result code and intent.
            CallbackManagerImpl.Companion.a(c, resultCode, intent)
        } else {
            callback.a(resultCode, intent)
        }

        val launcher = e as Ref.ObjectRef<ActivityResultLauncher<*>?>

        val element = launcher.element
        if (element != null) {
            // Unregistering comes only after the result has been delivered. Clearing element makes
            // a later call read null and skip the unregister.
            synchronized(element) {
                element.unregister()
                launcher.element = null
            }
        }
    }

    public override fun invoke(obj: Any?) {
        a.n(d as b.a?, e as ab?, c, obj as b?)
    }

    public override fun execute(): Any? {
        ((d as EventBatch).sink as EventSink).schedule(e as EventRecord?, c + 1, false)
        return null
    }
}
