package util

import android.content.Context
import android.util.TypedValue
import android.content.pm.ApplicationInfo
import app.theme.ThemeUtils

/**
 * Small helpers about the running app.
 */
object AngleUtils {

    /**
     * True for a debuggable build of the app.
     */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * The colorPrimary of the context's theme; the notifications pass a ContextThemeWrapper of
     * the style whose colour they take.
     */
    @JvmStatic
    fun getThemeColor(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true)
        return typedValue.data
    }

    /**
     * The colour the context's theme gives the attribute attr; an attribute that points at a
     * colour resource (or colour state list) is read through that resource.
     */
    @JvmStatic
    fun getAttributeColor(attr: Int, context: Context): Int =
        ThemeUtils.resolveColor(attr, context)
}
