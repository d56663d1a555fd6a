package uiutils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.theme.ThemeUtils

/**
 * Small helpers of the forecast screen.
 */
object AngleUtils {

    /**
     * The colour the context's theme gives the attribute attr.
     */
    @JvmStatic
    fun getColor(attr: Int, context: Context): Int =
        ThemeUtils.resolveColor(attr, context)

    /**
     * True when the app holds the permission.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
