/*
 * One-shot scroll listener that asks the controller for ten more items once the user has scrolled
 * a full screen height.
 */
package app.articles

import com.belmerix.spoco.R
import androidx.recyclerview.widget.RecyclerView
import app.articles2.ArticleListController
import com.belmerix.spoco.list.MobileWebArticleActivity

class ArticleScrollListener(
    val activity: MobileWebArticleActivity,
    val articlesHelper: ArticleListController?,
) : RecyclerView.OnScrollListener() {

    var scrollDistance: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls give a negative dy and reduce the total; with a 2000 px screen, scrolls
        // of 900, 900 and 300 fire at 2100.
        scrollDistance += dy
        if (scrollDistance >= activity.resources.displayMetrics.heightPixels) {
            recyclerView.removeOnScrollListener(this)
            articlesHelper?.loadNextPage(
                additionalPageSize = 10,
                loadingText = activity.getString(R.string.loading_more_stories)
            )
        }
    }
}
