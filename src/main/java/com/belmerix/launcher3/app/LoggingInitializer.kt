/*
 * Startup initializer with no dependencies that plants a LogTree into Timber only in debuggable
 * builds and returns itself as its result.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import core.AngleUtils
import logging.LogTree
import timber.log.Timber

@Keep
class LoggingInitializer : Initializer<LoggingInitializer> {

    override fun create(context: Context): LoggingInitializer {
        if (AngleUtils.isDebuggable(context)) {
            Timber.plant(LogTree())
        }

        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()
}
