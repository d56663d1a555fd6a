package utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.theme.ThemeUtils

/**
 * Small helpers of the app's screens.
 */
object AngleUtils {

    /**
     * The colour the context's theme gives the attribute attr (a colour or a colour resource).
     */
    @JvmStatic
    fun getThemeAttrColor(attr: Int, context: Context): Int =
        ThemeUtils.resolveColor(attr, context)

    /**
     * True when the app holds the permission.
     */
    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The colour of toolbar icons in the context's theme (its colorControlNormal).
     */
    @JvmStatic
    fun getIconTintColor(context: Context): Int =
        getThemeAttrColor(androidx.appcompat.R.attr.colorControlNormal, context)
}
