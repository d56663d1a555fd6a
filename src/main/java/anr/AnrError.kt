package anr

/**
 * ANR error. Throw this error when an ANR is detected.
 *
 * @constructor
 * Construct an AnrError with associated stack trace.
 *
 * @param st Throwable used as the cause of this error.
 * @param timeoutMillis Amount of time in milliseconds measured before the ANR detected.
 */
class AnrError(st: Throwable, timeoutMillis: Long)
    : Error("ANR for $timeoutMillis ms.", st) {

    /**
     * Companion object holding the class constants.
     */
    internal companion object {

        /**
         * Serial version UID for Java serialization.
         */
        private const val serialVersionUID = 1L

        const val DEFAULT_CODE = 0
    }

    /**
     * Fill the stack trace in the exception.
     * Empties the stack trace to prevent the throwable from compiling its own stack trace.
     *
     * @return this error, with an empty stack trace.
     */
    override fun fillInStackTrace(): Throwable {
        // Throwable's constructor calls this, so the error never carries its own frames. The
        // useful trace is in the cause.
        stackTrace = arrayOf()
        return this
    }
}
