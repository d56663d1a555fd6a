/*
 * One function class supplies several lazy inputs for the fragment, with variant choosing the
 * result: 0 gives the host activity, 1 the recommended-articles title, 2 the cache key, and any
 * other value a new ArticleAdapter. Results that use the activity need the fragment attached.
 */
package app.articles

import com.belmerix.spoco.R
import app.mobileweb.articles.ArticleAdapter

class ListFragmentSupplier(
    val fragment: ArticleListFragment,
    val variant: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (variant) {
            0 -> fragment.requireActivity()
            1 -> when (variant) {
                1 -> fragment.getString(R.string.title_recommended_articles)
                else -> fragment.cacheKey()
            }

            2 -> when (variant) {
                1 -> fragment.getString(R.string.title_recommended_articles)
                else -> fragment.cacheKey()
            }

            else -> ArticleAdapter(
                fragment.requireActivity(),
                fragment.cacheKey()
            )
        }
    }
}
