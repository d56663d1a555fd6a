package app.stacktrace

/** Shortens a stack trace for a crash report. */
fun interface StackTraceTrimmer {
    fun trim(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}
