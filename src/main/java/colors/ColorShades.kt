package colors

import android.graphics.Color

/**
 * The colour with its brightness (HSV value) lowered by a fifth, alpha kept: the bottom of a UV
 * index bar's gradient.
 */
fun getDarkerShade(color: Int): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    hsv[2] *= 0.8f
    return Color.HSVToColor(Color.alpha(color), hsv)
}
