/*
 * Chooses where a command runs from mode: 0 posts to the adapter's handler, 1 runs inline, any
 * other value posts to the main thread.
 */
package threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class ModeExecutor(val mode: Int): Executor {
    override fun execute(command: Runnable) {
        when(mode) {
            0 -> {
                ForecastHourlyAdapter.handler().post(command)
            }
            1 -> {
                // Runs on the calling thread
                command.run()
            }
            else -> {
                // Posted, so the command runs later, never before execute returns.
                Handler(Looper.getMainLooper()).post(command)
            }
        }
    }
}
