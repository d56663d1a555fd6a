package threading

import android.os.Looper

/** Thread checks for code that must run on the main thread. */
object ThreadUtil {
    @JvmStatic
    fun checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalArgumentException("You must call this method on the main thread")
        }
    }
}
