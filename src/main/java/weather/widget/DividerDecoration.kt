/*
 * Draws the theme's dividerHorizontal drawable over the items after each visible RecyclerView
 * child except the last, with the drawable inset at top and bottom. Because orientation is fixed
 * at 0, which is not RecyclerView.VERTICAL, the horizontal branch runs and places a vertical line
 * at each child's right edge.
 */
package weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerDecoration(context: Context, inset: Int) : RecyclerView.ItemDecoration() {

    private val divider: InsetDrawable?
    private val orientation: Int = 0
    /**
     * One Rect is reused for every child, so drawing allocates no new Rect.
     */
    private val bounds = Rect()

    init {
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.dividerHorizontal))
        val drawable = a.getDrawable(0)
        a.recycle()

        // If the theme has no such drawable, divider stays null and nothing is drawn.
        divider = drawable?.let { InsetDrawable(it, 0, inset, 0, inset) }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) return

        if (orientation == RecyclerView.VERTICAL) {
            c.save()
            val left = 0
            val right = parent.width
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val bottom = bounds.bottom + child.translationY.roundToInt()
                divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
                divider.draw(c)
            }
            c.restore()
        } else {
            c.save()
            val top = 0
            val bottom = parent.height
            // The loop stops one short of childCount, so no divider follows the last visible
            // child.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding the translation keeps the divider with an item while it animates. For
                // example, a right edge of 200 and a 1px drawable give bounds from 199 to 200.
                val right = bounds.right + child.translationX.roundToInt()
                divider.setBounds(right - divider.intrinsicWidth, top, right, bottom)
                divider.draw(c)
            }
            c.restore()
        }
    }
}
