package app.theme

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.material.R as MaterialR

/**
 * Colours taken from the context's theme.
 */
object ThemeUtils {

    /**
     * The colour the context's theme gives the attribute attr; an attribute that points at a
     * colour resource is read through that resource.
     */
    @JvmStatic
    fun resolveColor(attr: Int, context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) {
            ContextCompat.getColor(context, typedValue.resourceId)
        } else {
            typedValue.data
        }
    }

    /**
     * The accent colour (colorSecondary) that marks the highlighted part of a text.
     */
    @JvmStatic
    fun getHighlightColor(context: Context): Int = resolveColor(MaterialR.attr.colorSecondary, context)
}
