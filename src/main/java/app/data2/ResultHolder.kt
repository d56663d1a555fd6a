/*
 * Packs four untyped slots that each constructor fills for a different job: mode-based defaults,
 * an outcome-events setup, a serial task queue over an executor, an exception's details and
 * causes, or a delegate. Other methods read the slots by casting them to the types their
 * constructor stored, so each method fits only holders built the matching way. The enqueue methods
 * need the executor constructor with mode 5, and the outcome methods need the four-argument
 * constructor. The permission checks cache their answers in slots that are still null.
 */
package app.data2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import app.callbacks.TaskContinuation
import app.common.Holder
import app.continuations.CallableContinuation
import app.delegates.Delegate
import app.executors.ExecutorDefaults
import app.outcomecache.OutcomeEventsCache
import app.outcomes.AlternateOutcomeEventsRepository
import app.outcomes.DefaultOutcomeEventsRepository
import app.outcomes.OutcomeEventsRepository
import app.outcomes.OutcomeEventsService
import app.payload.JsonDefaults
import app.report.BinaryImage
import app.report.OsInfo
import app.stacktrace.StackTraceTrimmer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.onesignal.J1_2
import com.onesignal.l_2
import tasks.BackgroundTask
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONObject

/** Holds four untyped values whose meaning depends on the constructor that filled them. */
class ResultHolder(
	var primary: Any?,
	var secondary: Any?,
	var tertiary: Any?,
	var extra: Any?
) : Holder {

	constructor() : this(null, null, null, null)

	/**
	 * Mode 3 stores an empty string and an empty list, and mode 9 stores empty JSON values with
	 * JsonDefaults.INITIAL. Modes 6 and 7 leave all slots null, and any other mode, such as the 0
	 * used by getInstance, sets only an empty deque in extra.
	 */
	constructor(mode: Int) : this(null, null, null, null) {
		when (mode) {
			3 -> {
				secondary = null
				tertiary = ArrayList<Any?>()
				extra = null
				primary = ""
			}
			9 -> {
				primary = JSONObject()
				secondary = JsonDefaults.INITIAL
				tertiary = JSONArray()
				extra = JSONObject()
			}
			6, 7 -> {
			}
			else -> {
				primary = null
				secondary = null
				tertiary = null
				extra = ArrayDeque<Any?>()
			}
		}
	}

	/**
	 * settings and preferences must be non-null or the !! throws; primary later goes to the
	 * repository and secondary to OutcomeEventsService.
	 */
	constructor(logger: l_2, apiClient: l_2, settings: J1_2?, preferences: l_2?) : this(null, null, null, null) {
		primary = logger
		secondary = apiClient
		tertiary = OutcomeEventsCache(logger, settings!!, preferences!!)
	}

	constructor(executor: Executor, mode: Int) : this(null, null, null, null) {
		// Mode 5 sets a finished task to chain from, a lock object and a ThreadLocal, then posts a
		// BackgroundTask at once; other modes keep two empty lists and ExecutorDefaults.INITIAL.
		if (mode != 5) {
			secondary = ArrayList<Any?>()
			tertiary = ArrayList<Any?>()
			extra = ExecutorDefaults.INITIAL
			primary = executor
		} else {
			secondary = Tasks.forResult<Any?>(null)
			tertiary = Any()
			extra = ThreadLocal<Any?>()
			primary = executor
			executor.execute(BackgroundTask(this, 9))
		}
	}

	constructor(throwable: Throwable, trimmer: StackTraceTrimmer) : this() {
		primary = throwable.localizedMessage
		secondary = throwable.javaClass.name
		tertiary = trimmer.trim(throwable.stackTrace)
		val cause = throwable.cause
		// Recurses down the cause chain, so an exception with one cause gives an extra holder
		// whose own extra is null.
		extra = cause?.let { ResultHolder(it, trimmer) }
	}

	constructor(delegate: Delegate) : this(null, null, null, null) {
		extra = delegate
		primary = null
		secondary = null
		tertiary = null
	}

	/**
	 * Maps secondary to base address, tertiary to size and primary to name; extra is not checked
	 * and may be null. Any missing required slot throws IllegalStateException.
	 */
	fun buildBinaryImage(): BinaryImage {
		var missing = if (secondary == null) " baseAddress" else ""
		if (tertiary == null) {
			missing = missing + " size"
		}
		if (primary == null) {
			missing = androidx.browser.browseractions.a.D(missing, " name")
		}
		if (missing.isNotEmpty()) {
			throw IllegalStateException("Missing required properties:$missing")
		}
		return BinaryImage(
			secondary as Long?,
			tertiary as Long?,
			primary as String?,
			extra as String?,
		)
	}

	/**
	 * Maps tertiary to platform, primary to version, extra to build version and secondary to
	 * jailbroken; all four are required.
	 */
	fun buildOsInfo(): OsInfo {
		var missing = if (tertiary == null) " platform" else ""
		if (primary == null) {
			missing = missing + " version"
		}
		if (extra == null) {
			missing = androidx.browser.browseractions.a.D(missing, " buildVersion")
		}
		if (secondary == null) {
			missing = androidx.browser.browseractions.a.D(missing, " jailbroken")
		}
		if (missing.isNotEmpty()) {
			throw IllegalStateException("Missing required properties:$missing")
		}
		return OsInfo(
			tertiary as Int?,
			primary as String?,
			extra as String?,
			secondary as Boolean?,
		)
	}

	// The cache's flag picks the repository type and the service version.
	fun createOutcomeHandler(): OutcomeEventsRepository {
		return if ((tertiary as OutcomeEventsCache).isAlternateServiceEnabled()) {
			AlternateOutcomeEventsRepository(
				primary as l_2,
				tertiary as OutcomeEventsCache,
				OutcomeEventsService(secondary as l_2, 1)
			)
		} else {
			DefaultOutcomeEventsRepository(
				primary as l_2,
				tertiary as OutcomeEventsCache,
				OutcomeEventsService(secondary as l_2, 0)
			)
		}
	}

	// Returns the held handler if it still fits the cache's flag, else a new one (not stored).
	fun getOutcomeHandler(): OutcomeEventsRepository {
		if (extra != null) {
			if (!(tertiary as OutcomeEventsCache).isAlternateServiceEnabled()) {
				val current = extra as OutcomeEventsRepository
				if (current is DefaultOutcomeEventsRepository) {
					return current
				}
			}
			if ((tertiary as OutcomeEventsCache).isAlternateServiceEnabled()) {
				val current = extra as OutcomeEventsRepository
				if (current is AlternateOutcomeEventsRepository) {
					return current
				}
			}
		}
		return createOutcomeHandler()
	}

	fun hasNetworkStatePermission(context: Context?): Boolean {
		// The first answer is cached in tertiary, so context must be non-null only on the first
		// call.
		if (tertiary == null) {
			tertiary = (context!!.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
		}
		return tertiary as Boolean
	}

	fun hasWakeLockPermission(context: Context?): Boolean {
		if (secondary == null) {
			secondary = (context!!.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED)
		}
		return secondary as Boolean
	}

	fun enqueueTask(callable: Callable<Any?>): Task<*> {
		// Under the tertiary lock, the callable is chained after the tail task, and the tail then
		// becomes a continuation of it, so callables run one at a time in call order. The
		// callable's own task is returned.
		synchronized(tertiary!!) {
			val currentTask =
				(secondary as Task<Any?>).continueWith(primary as Executor, CallableContinuation<Any?>(this, callable, 2))
			secondary = currentTask.continueWith(primary as Executor, TaskContinuation(this, 29))
			return currentTask
		}
	}

	/** Like [enqueueTask], but chains the callable with continueWithTask. */
	fun enqueueAsyncTask(callable: Callable<*>): Task<*> {
		synchronized(tertiary!!) {
			// continueWithTask makes the returned task finish only when the task returned by the
			// callable does.
			val currentTask = (secondary as Task<Any?>)
				.continueWithTask(primary as Executor, CallableContinuation<Task<Any?>>(this, callable, 2))
			secondary = currentTask.continueWith(primary as Executor, TaskContinuation(this, 29))
			return currentTask
		}
	}

	companion object {

		private var instance: ResultHolder? = null

		/** Returns the shared instance, creating it on first use. */
		@JvmStatic
		@Synchronized
		fun getInstance(): ResultHolder? {
			if (instance == null) {
				// Mode 0 hits the default branch, so the shared instance starts with only an empty
				// deque.
				instance = ResultHolder(0)
			}
			return instance
		}
	}
}
