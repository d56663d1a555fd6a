package threading

import android.os.Handler
import android.os.Looper

/**
 * Holds the one Handler of the main thread that ModeExecutor (mode 0) posts to; it is made on
 * first use.
 */
object ForecastHourlyAdapter {
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun handler(): Handler = mainHandler
}
