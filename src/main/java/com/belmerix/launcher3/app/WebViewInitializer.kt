/*
 * Startup-library initializer that sets process-wide WebView options before WebView is used. It
 * turns on web contents debugging for debuggable builds, gives each non-main process its own
 * WebView data directory suffix, and enables slow whole-document drawing. It runs after the two
 * Firebase initializers named in dependencies. Each step has its own try, so a failure in one step
 * is logged or ignored and the later steps still run.
 */
package com.belmerix.launcher3.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebView

import androidx.annotation.Keep
import androidx.startup.Initializer

import util.AngleUtils

@Keep
internal class WebViewInitializer : Initializer<WebViewInitializer> {

    /**
     * Gets the process name from Application.getProcessName on API 28 and later. Otherwise it uses
     * the ActivityManager entry whose pid matches this process, and then
     * ActivityThread.currentProcessName by reflection; any exception gives null.
     */
    private fun getProcessName(context: Context): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val name: String? = manager.runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
            if (name.isNullOrEmpty()) {
                // fall back to the hidden ActivityThread API
                Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentProcessName").invoke(null) as String?
            } else {
                name
            }
        } catch (ignored: Exception) {
            null
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            FirebaseAppInitializer::class.java,
            FirebaseRequestsInitializer::class.java,
        )
    }

    override fun create(context: Context): WebViewInitializer {
        val processName = getProcessName(context)
        try {
            if (AngleUtils.isDebuggable(context)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (e: Exception) {
            Log.e(TAG, "create: error setting debug state, " + e.message)
        }
        try {
            // The suffix is set only on API 28+ for a named process that differs from the package,
            // so the main process keeps the default directory; for example, package com.x running
            // as com.x:sync gets the suffix com.x_com.x:sync.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && !processName.isNullOrEmpty()
                && context.packageName != processName) {
                WebView.setDataDirectorySuffix(context.packageName + '_' + processName)
            }
        } catch (e: Exception) {
            Log.e(TAG, "create: error setting data dir suffix, " + e.message)
        }
        try {
            WebView.enableSlowWholeDocumentDraw()
        } catch (ignored: Exception) {
        }
        // androidx.startup caches this returned instance as the initializer's result.
        return this
    }

    companion object {
        private const val TAG = "WebViewInitializer"
    }
}
