package theme

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * The colour the context's theme gives the attribute attr; an attribute that points at a colour
 * resource (or colour state list) is read through that resource.
 */
fun resolveThemeColor(attr: Int, context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attr, typedValue, true)
    return if (typedValue.resourceId != 0) {
        ContextCompat.getColor(context, typedValue.resourceId)
    } else {
        typedValue.data
    }
}

/**
 * The tint of icons drawn on the cards (the theme's colorControlNormal).
 */
fun getIconTint(context: Context): Int =
    resolveThemeColor(androidx.appcompat.R.attr.colorControlNormal, context)
