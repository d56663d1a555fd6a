/*
 * Overwrites the paint's color and typeface with fixed values whenever spanned text is drawn; a
 * null paint is left untouched.
 */
package text.style

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.CharacterStyle

import androidx.annotation.ColorInt

class TypefaceColorSpan(private val typeFace: Typeface, @ColorInt private val foregroundColor: Int) : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint?) {
        tp?.color = foregroundColor
        tp?.typeface = typeFace
    }
}
