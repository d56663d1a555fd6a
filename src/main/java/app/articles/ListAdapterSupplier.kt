/*
 * Returns the fragment's lazily created article adapter, creating it on the first call.
 */
package app.articles

import app.mobileweb.articles.ArticleAdapter

class ListAdapterSupplier(val fragment: ArticleListFragment) : () -> Any {
    override fun invoke(): Any {
        return fragment.articleAdapter as ArticleAdapter
    }
}
