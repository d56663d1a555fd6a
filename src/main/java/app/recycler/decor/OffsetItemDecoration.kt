/*
 * Gives items chosen by shouldOffset equal left and right and equal top and bottom offsets; all
 * other items get the default offsets.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class OffsetItemDecoration(val startOffset: Int, val topOffset: Int) : RecyclerView.ItemDecoration() {
    val endOffset = startOffset
    val bottomOffset = topOffset

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (shouldOffset(parent.getChildAdapterPosition(view))) {
            // Start 16 and top 8 give left 16, top 8, right 16, bottom 8.
            outRect.set(startOffset, topOffset, endOffset, bottomOffset)
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    abstract fun shouldOffset(position: Int): Boolean
}
