package errors

/**
 * An exception that carries a message of what was being done around the error that stopped it, so
 * both are logged together.
 */
class ExceptionDetails(message: String?, cause: Throwable) : Exception(message, cause)
