package util

import android.content.Context
import android.content.pm.ApplicationInfo

object DevUtils {
    /**
     * True for a debuggable build of the app. WeatherRepository then talks to the dev host of the
     * forecast service and logs its requests.
     */
    @JvmStatic
    fun isDevApi(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
