package ui.animation

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import load.LayoutSizeListener

/**
 * Waits for the laid-out size of a view for its listeners (load.LayoutSizeListener). The pre-draw
 * listener (PreDrawListener kind 0) measures on each pass and, once both sides are known, calls the
 * listeners and removes itself.
 */
class ViewSizeObserver(val view: View) {
    val listeners = ArrayList<LayoutSizeListener>()
    var listener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * One side of the view without its padding: the laid-out size, else the size its layout params
     * ask for. Int.MIN_VALUE when the params wrap the content; 0 while not known yet.
     */
    fun computeSize(viewSize: Int, paramSize: Int, padding: Int): Int {
        val adjustedParamSize = paramSize - padding
        if (adjustedParamSize > 0) {
            return adjustedParamSize
        }
        val adjustedViewSize = viewSize - padding
        if (adjustedViewSize > 0) {
            return adjustedViewSize
        }
        if (!view.isLayoutRequested && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Int.MIN_VALUE
        }
        return 0
    }
}
