package app.articles2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that asks for more rows once the last few rows come into view. While a load is
 * running (loading is true) no further load is asked for; the loader clears the flag when it ends
 * with nothing to show.
 */
class LoadingState(val recyclerView: RecyclerView, private val resultFlow: ResultFlow) :
    RecyclerView.OnScrollListener() {

    companion object {
        /** How many rows before the end a new load is asked for. */
        private const val VISIBLE_THRESHOLD = 5
    }

    var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only scrolling down can bring the end of the list closer.
        if (dy <= 0 || loading) {
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible + VISIBLE_THRESHOLD >= layoutManager.itemCount) {
            loading = resultFlow.canLoadMore()
        }
    }
}
