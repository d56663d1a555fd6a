package anr

import java.io.Serializable

/**
 * Named stack trace. Used to serialize a stack trace along with a name.
 *
 * @property stackTrace The stack trace elements
 * @property name The name attached to the stack trace
 */
class NamedStackTrace(
    val stackTrace: Array<StackTraceElement>,
    val name: String
) : Serializable
