package articles

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing (pixels) above each article card of the "more articles" feed (view types 1000 to
 * 1002 of ArticleAdapter) in the article screen's list; the article's own elements, titles and ads
 * keep theirs.
 */
class ArticleSpacingDecoration(
    context: Context,
    private val adapter: RecyclerView.Adapter<*>,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) {
            return
        }
        if (adapter.getItemViewType(position) in 1000..1002) {
            outRect.top = spacing
        }
    }
}
