package locations

import app.articles2.ResultFlow

/**
 * One listener shared by several screens; kind selects the work. kind 26 is the load-more gate of
 * the offers screen (target, AtaOffersActivity), whose paging code is lost with the rest of its
 * onCreate: it starts no load.
 */
class LocationTaskListener(val target: Any?, val kind: Int) : ResultFlow {
    override fun canLoadMore(): Boolean = false
}
