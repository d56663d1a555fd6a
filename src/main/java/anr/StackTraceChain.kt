package anr

/**
 * One thread's stack in an ANR report, chained to the next thread's as its cause, so the report
 * prints every captured thread under its name.
 */
class StackTraceChain(
    trace: NamedStackTrace,
    next: StackTraceChain?
) : Throwable(trace.name, next) {

    init {
        // The thread's captured frames stand in for the frames of this throwable.
        stackTrace = trace.stackTrace
    }

    /** Keeps the throwable from recording the frames of the watchdog that creates it. */
    override fun fillInStackTrace(): Throwable = this
}
