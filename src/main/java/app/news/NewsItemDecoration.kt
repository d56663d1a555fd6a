package app.news

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the news list: horizontal on both sides of every row, vertical between rows, and top
 * above the first row (all in pixels).
 */
class NewsItemDecoration(
    context: Context,
    private val horizontal: Int,
    private val vertical: Int,
    private val top: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.top = if (position == 0) top else vertical
        outRect.bottom = 0
    }
}
