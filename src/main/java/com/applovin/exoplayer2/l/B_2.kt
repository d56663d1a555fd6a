package com.applovin.exoplayer2.l

import android.os.Handler
import android.os.Message
import app.watchdog.BaseCrashHandler

/**
 * The app's own handler callback (it only sits in this package). kind 1 serves the crash
 * watchdog: the reset message of the BaseCrashHandler (target) sets its crash count back to 0.
 */
class B_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val handler = target as BaseCrashHandler
        if (msg.what != handler.resetMessageWhat) return false
        handler.crashPrefs().edit().putInt("crash_count", 0).apply()
        return true
    }
}
