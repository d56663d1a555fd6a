package themes

import android.content.Context
import app.theme.ThemeUtils

/**
 * Theme colours of the forecast cards' views.
 */
object AngleUtils {

    /**
     * The colour of tinted icons and of the candle-stick labels in the context's theme (its
     * colorControlNormal).
     */
    @JvmStatic
    fun resolveTintColor(context: Context): Int =
        resolveColor(androidx.appcompat.R.attr.colorControlNormal, context)

    /**
     * The primary text colour of the context's theme.
     */
    @JvmStatic
    fun resolveTextColor(context: Context): Int =
        resolveColor(android.R.attr.textColorPrimary, context)

    private fun resolveColor(attr: Int, context: Context): Int =
        ThemeUtils.resolveColor(attr, context)
}
