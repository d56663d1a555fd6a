/*
 * Combining function that pairs two nullable values, with one shared untyped instance.
 */
package livedata

class PairCreator<T : Any, K : Any> : (T?, K?) -> Pair<T?, K?> {
    companion object {
        val pairCreator = PairCreator<Any, Any>()
    }

    override fun invoke(first: T?, second: K?) = first to second
}
