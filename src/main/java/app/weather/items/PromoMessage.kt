/*
 * Promo text, icon, colour and click action. Data-class equality compares all four fields, and the
 * lambda by reference.
 */
package app.weather.items

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

data class PromoMessage(
    val text: String,
    val icon: Drawable?,
    @ColorInt val color: Int,
    val action: () -> Any?
)
