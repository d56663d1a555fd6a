package analytics

import android.content.Context

/** Static access to the analytics calls for code that has no Context receiver at hand. */
object EventLogger {
    @JvmStatic
    fun logException(context: Context, exceptionName: String?, e: Exception) {
        context.logException(exceptionName, e)
    }
}
