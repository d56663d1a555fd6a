/*
 * Shows or hides the activity's title view depending on whether the list has scrolled past its
 * first item, and moves the title down while it is hidden.
 */
package app.observers

import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.apps.ata.ui.AtaOfferActivity
import timber.log.Timber

class OfferScrollListener(rvTaskList: RecyclerView, val activity: AtaOfferActivity) :
    RecyclerView.OnScrollListener() {

    val layoutManager: LinearLayoutManager = rvTaskList.layoutManager as LinearLayoutManager
    private var rlHeaderRect: Rect = Rect()
    private var tabTitleRect: Rect = Rect()
    var titleHeight = 0f

    /**
     * Caches the height of the title's parent on each scroll state change. Until the first change
     * it stays 0, so the hidden title is not offset.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val rlEmptyListParentView = activity.titleView.parent as ViewGroup
        titleHeight = rlEmptyListParentView.height.toFloat()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // Example: first visible position 3 shows the title in place. Position 0, or -1 for an
        // empty list, hides the title and shifts it down by the cached height.
        if (firstPosition > 0) {
            activity.titleView.alpha = 1f
            Timber.d("translation y = " + 0)
            activity.titleView.translationY = 0f
        } else {
            activity.titleView.alpha = 0f
            Timber.d("translation y = " + titleHeight)
            activity.titleView.translationY = titleHeight
        }
    }
}
