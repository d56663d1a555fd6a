package com.belmerix.watchdog.anr

import android.os.Debug
import android.os.Handler
import android.os.Looper
import anr.AnrError
import anr.AnrHandler
import anr.AnrPolicy
import anr.AnrReporter
import anr.NamedStackTrace
import anr.StackTraceChain
import anr.ThreadNames
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong

/**
 * A watchdog timer thread that detects when the UI thread has frozen.
 *
 * @param timeoutInterval     The timeout interval in milliseconds.
 */
class ANRWatchDog(
    private val timeoutInterval: Long,
) : Thread() {

    /**
     * Written by this thread and reset to 0 by the tick on the main thread; 0 means the main
     * looper has run the last tick.
     */
    private val elapsed = AtomicLong(0L)

    @Volatile
    private var reported: Boolean = false

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main thread; reaching it proves the looper is responsive, and clearing reported
     * allows the next freeze to be reported.
     */
    private val tickRunnable: Runnable = Runnable {
        elapsed.set(0L)
        reported = false
    }

    private val policy: AnrPolicy = defaultPolicy
    private val reporter: AnrReporter = defaultReporter
    private val handler: AnrHandler = defaultHandler

    /**
     * Name prefix of the other threads to include in a report; null reports the main thread only.
     */
    private var threadNameFilter: String? = ""

    override fun run() {
        name = "|ANR-WatchDog|"

        var waitTime: Long = timeoutInterval

        while (!isInterrupted) {

            // increase elapsed count and post a tick to the UI thread unless one is still pending
            // While a tick is pending, each sleep adds to elapsed and no second tick is posted. The
            // read and the add are one step, so a tick that runs meanwhile is not undone.
            val needPost = elapsed.getAndAdd(waitTime) == 0L
            if (needPost) {
                mainHandler.post(tickRunnable)
            }

            try {
                sleep(waitTime)
            } catch (error: InterruptedException) {
                runCatching {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                Timber.w("onInterrupted: error. ${error.message}")
                val mainThread = Looper.getMainLooper().thread
                if (mainThread != Thread.currentThread()) {
                    Timber.w("onInterrupted: interrupt thread if not main thread")
                    runCatching {
                        Thread.currentThread().interrupt()
                    }
                }
                Timber.w("onInterrupted: send to main thread uncaught exception handler")
                // An interrupted sleep is forwarded as an error and ends the watchdog.
                mainThread.uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), error)
                break
            }

            // the tick has not run since it was posted and nothing was reported yet
            if (elapsed.get() != 0L && !reported) {

                // ignore ANRs while a debugger is connected or awaited
                if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    Timber.w("ANR ignored, connected to or waiting for debugger")
                    // Suppresses checks until the tick runs. waitTime is kept as is.
                    reported = true
                    continue
                }

                // time left until the ANR timeout of 5000 ms is reached
                val elapsedTime = elapsed.get()
                // The threshold is fixed at 5000 ms whatever timeoutInterval is. With
                // timeoutInterval 2000, the first check gives 3000 ms left, so the next sleep is
                // 3000 and elapsed reaches 5000. A timeoutInterval of 5000 or more reports on the
                // first check.
                val taskWaitTime = 5000L - elapsedTime
                if (taskWaitTime > 0L) {
                    Timber.w("intercept: ANR for ${elapsedTime}ms, ${taskWaitTime}ms until error")
                }
                var error: Throwable? = null
                // check if an error should be generated, or should wait further
                when {
                    // less than timeout error, continue loop wait for it
                    taskWaitTime > 0L -> waitTime = taskWaitTime
                    // belongs to timeoutError, handle it.
                    else -> {
                        val duration = elapsed.get()
                        val mainThread = Looper.getMainLooper().thread
                        if (threadNameFilter == null) {
                            // report main thread only
                            val stackTrace = mainThread.stackTrace
                            error = AnrError(
                                StackTraceChain(NamedStackTrace(stackTrace, ThreadNames.format(mainThread)), null),
                                duration,
                            )
                        } else {
                            // With the default empty prefix, no other thread passes the filter, so
                            // only the main thread is reported.
                            val prefix = threadNameFilter
                            val traces = Thread.getAllStackTraces().entries
                                .filter { entry ->
                                    entry.key == mainThread ||
                                        (!prefix.isNullOrEmpty() &&
                                            entry.key.name.startsWith(prefix) &&
                                            entry.value.isNotEmpty())
                                }
                                .associate { it.key to it.value }
                                .toMutableMap()
                            // Guarantees the main thread is present, so the chain below is
                            // non-null.
                            if (!traces.containsKey(mainThread)) {
                                traces[mainThread] = mainThread.stackTrace
                            }
                            // the main thread is sorted last so that it heads the chain
                            var chain: StackTraceChain? = null
                            // Other threads sort by descending name and the main thread sorts
                            // last. Each entry wraps the previous chain, so the chain reads main
                            // thread first, then the others in ascending name order.
                            for ((thread, elements) in traces.toSortedMap(
                                Comparator { first, second ->
                                    when {
                                        first == second -> 0
                                        first == mainThread -> 1
                                        second == mainThread -> -1
                                        else -> second.name.compareTo(first.name)
                                    }
                                }
                            )) {
                                chain = StackTraceChain(NamedStackTrace(elements, ThreadNames.format(thread)), chain)
                            }
                            error = AnrError(chain!!, duration)
                        }
                    }
                }

                //region error handler
                if (error != null) {

                    // Reporting failures are swallowed so the error still reaches the handler
                    // below.
                    runCatching {
                        FirebaseCrashlytics.getInstance().recordException(error)
                    }
                    Timber.w("onAppNotResponding: error. ${error.message}")
                    val mainThread = Looper.getMainLooper().thread
                    // This code runs on the watchdog thread, never the main thread, so it always
                    // sets its own interrupt flag. The loop then ends after this iteration, and
                    // the watchdog stops after its first report.
                    if (mainThread != Thread.currentThread()) {
                        Timber.w("onAppNotResponding: interrupt thread if not main thread")
                        runCatching {
                            Thread.currentThread().interrupt()
                        }
                    }
                    Timber.w("onAppNotResponding: send to main thread uncaught exception handler")
                    // The watchdog thread, not the main thread, is passed as the failing thread.
                    mainThread.uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), error)

                    // restore wait time to original interval (to wait start for the next error
                    // check).
                    waitTime = timeoutInterval

                    // no further report until the next tick has run
                    reported = true
                }
                //endregion
            }
        }
    }

    companion object {
        private val defaultPolicy = AnrPolicy()
        private val defaultReporter = AnrReporter()
        private val defaultHandler = AnrHandler()

        /**
         * start anr watch dog thread
         */
        @JvmStatic
        fun install(
            timeoutInterval: Long,
            reportMainThreadOnly: Boolean,
        ) {

            ANRWatchDog(timeoutInterval).apply {
                if (reportMainThreadOnly) {
                    // Null selects the branch that captures only the main thread's stack directly.
                    threadNameFilter = null
                }
                start()
            }
        }
    }
}
