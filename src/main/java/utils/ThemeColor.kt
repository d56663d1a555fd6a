package utils

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * The primary text colour of the context's theme (the value and unit text of the card gauges).
 */
val Context.themeColor: Int
    get() {
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
        return if (typedValue.resourceId != 0) {
            ContextCompat.getColor(this, typedValue.resourceId)
        } else {
            typedValue.data
        }
    }
