package app.articles2

/**
 * Asked by LoadingState for the next page when the list is scrolled near its end. Returns true
 * when a load was started.
 */
fun interface ResultFlow {
    fun canLoadMore(): Boolean
}
