package locations

import app.articles2.ResultFlow
import com.belmerix.apps.ata.ui.AtaOffersActivity

/**
 * One listener shared by several screens; kind selects the work. kind 26 asks the offers screen
 * (target) for its next page when its list nears the end.
 */
class LocationTaskListener(val target: Any?, val kind: Int) : ResultFlow {
    override fun canLoadMore(): Boolean = (target as AtaOffersActivity).loadNextPage()
}
