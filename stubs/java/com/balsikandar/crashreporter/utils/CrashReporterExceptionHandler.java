// Stand-in for com.balsikandar.crashreporter.utils.CrashReporterExceptionHandler of the
// CrashReporter library (com.balsikandar.android:crashreporter), which the package registry does
// not serve. Written from the app's use in WeatherApplication: installed as the default uncaught
// exception handler, with the handler it replaces kept in the public field a.
package com.balsikandar.crashreporter.utils;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was the default before this one.
 */
public class CrashReporterExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashReporter";

    /**
     * The previous default handler, or null when there was none.
     */
    public Thread.UncaughtExceptionHandler a;

    public CrashReporterExceptionHandler() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        if (a != null) {
            a.uncaughtException(thread, throwable);
        }
    }
}
