/*
 * Runs one of several unrelated jobs chosen by kind, casting payload to the type that job needs; a
 * payload of another type fails with ClassCastException, but only when the task runs. Kind 1 goes
 * through each file of a directory on the calling thread. It then posts a kind 0 task that wraps
 * itself to the activity's UI thread, where the adapters are refreshed. Any kind not listed falls
 * through to the TextView case.
 */
package tasks

import android.text.TextUtils
import android.widget.TextView

import com.balsikandar.crashreporter.ui.CrashReporterActivity
import com.bumptech.glide.f_2
import com.bumptech.glide.q_2
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.facebook.internal.D
import com.facebook.internal.ImageDownloader
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import java.io.File

import callback.CallbackHolder

import app.data2.ResultHolder

import queue.QueueItem
import queue.QueueWorker

class BackgroundTask(
    val payload: Any,
    private val kind: Int,
) : Runnable {

    /**
     * A key of type D always gets kind 5.
     */
    constructor(key: D) : this(key, 5)

    override fun run() {
        when (kind) {
            // The call is skipped while the crash shield flags this task, and anything it throws
            // is passed to the shield instead of leaving run.
            5 -> if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    ImageDownloader.a(payload as D)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, this)
                }
            }

            // The payload Throwable is rethrown, unchecked, on whatever thread runs this task.
            6 -> throw RuntimeException(payload as Throwable)
            7 -> try {
                (payload as Runnable).run()
            } catch (e: Exception) {
                // Exceptions are logged and swallowed, but Errors still escape.
                f_2.k("Executor", "Background execution failure.", e)
            }

            8 -> (payload as CallbackHolder).callback.trigger()
            9 -> {
                // Unchecked cast; only the running thread's value becomes true.
                val threadLocal = (payload as ResultHolder).extra as ThreadLocal<Boolean>
                threadLocal.set(true)
            }

            0 -> {
                // The payload here is the kind 1 task, and that task's own payload is the
                // activity.
                val crashReporterActivity = (payload as BackgroundTask).payload as CrashReporterActivity
                val tabsPagerAdapter = crashReporterActivity.c
                val logInfoAdapter = tabsPagerAdapter.a
                val logAdapter = logInfoAdapter.c
                // An adapter that is still null is skipped; one that is present gets fresh data
                // and a full redraw.
                logAdapter?.let {
                    it.j = O.a.g()
                    it.notifyDataSetChanged()
                }

                val crashInfoAdapter = tabsPagerAdapter.b
                val crashAdapter = crashInfoAdapter.c
                crashAdapter?.let {
                    it.j = O.d_2.g()
                    it.notifyDataSetChanged()
                }
            }

            1 -> {
                var path: String? = null
                if (TextUtils.isEmpty(path)) {
                    path = com.balsikandar.crashreporter.utils.d_2.a()
                }
                val dirFile = File(path)
                for (file in dirFile.listFiles()) {
                    com.bumptech.glide.c_2.b(file)
                }
                (payload as CrashReporterActivity).runOnUiThread(BackgroundTask(this, 0))
            }

            2 -> {
                val item = payload as q_2
                item.e.d(item)
            }

            3 -> {
                val queueWorker = payload as QueueWorker
                while (true) {
                    try {
                        // take blocks until an item arrives, so items are processed one at a time,
                        // in queue order.
                        val item = queueWorker.queue.take() as QueueItem
                        queueWorker.process(item)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }

            4 -> {
                val mediaView = payload as MediaView
                // The old view tree and component are dropped before a new media view API is
                // loaded, attached and initialised with the original constructor parameters.
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                val dynamicLoaderFactory = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                val mediaViewApi = dynamicLoaderFactory.createMediaViewApi()
                mediaView.mMediaViewApi = mediaViewApi
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }

            else -> (payload as TextView).isSelected = true
        }

        return
    }
}
