package core

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Facts about the running app used while it starts.
 */
object AngleUtils {

    /**
     * True for a debuggable build: logging and the HTTP log are on only there.
     */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * The package name of the app, or null when it is not known.
     */
    @JvmStatic
    fun getAppPackageName(context: Context): String? = context.packageName
}
