package anr

/** Titles of the threads in an ANR report. */
object ThreadNames {
    /** For example "main (state = RUNNABLE)". */
    @JvmStatic
    fun format(thread: Thread): String = "${thread.name} (state = ${thread.state})"
}
