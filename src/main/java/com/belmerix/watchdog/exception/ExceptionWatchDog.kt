/*
 * Installs AppCrashHandler as the default uncaught exception handler when constructed; install
 * builds one instance per process with double-checked locking.
 */
package com.belmerix.watchdog.exception

import android.app.Application
import app.watchdog.AppCrashHandler

class ExceptionWatchDog(
    app: Application,
    needRebuildActivityStack: Boolean,
) {
    init {
        Thread.setDefaultUncaughtExceptionHandler(
            AppCrashHandler(
                application = app,
                restartOnCrash = needRebuildActivityStack,
            ),
        )
    }

    companion object {
        @Volatile
        private var instance: ExceptionWatchDog? = null

        @JvmStatic
        fun install(
            application: Application,
            rebuildActivityStack: Boolean,
        ): ExceptionWatchDog =
            instance ?: synchronized(this) {
                // Checked again under the lock, so later install calls return the first instance
                // and ignore their arguments.
                instance ?: ExceptionWatchDog(application, rebuildActivityStack)
                    .also { instance = it }
            }
    }
}
