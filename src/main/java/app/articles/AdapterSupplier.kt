/*
 * Function object returning the ArticleAdapter it was constructed with.
 */
package app.articles

import app.mobileweb.articles.ArticleAdapter

class AdapterSupplier(val adapter: ArticleAdapter) : () -> ArticleAdapter {
    override fun invoke(): ArticleAdapter {
        return adapter
    }
}
