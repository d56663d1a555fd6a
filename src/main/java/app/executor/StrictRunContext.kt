package app.executor

/**
 * How a background thread runs its work (TaskRunner kind 2): with detectNetwork, any network call
 * on the thread ends the process; a Throwable the work throws goes to the reporter.
 */
interface StrictRunContext {
    val detectNetwork: Boolean
    val reporter: Reporter

    fun interface Reporter {
        fun report(t: Throwable)
    }
}
