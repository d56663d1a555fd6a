/*
 * Wraps one article as a list row shown with the first-article news layout.
 */
package app.weather.items

import app.adapter.ListItem
import com.belmerix.spoco.model.MobileWebArticlesResponse
import app.weather.R

class ArticleItemSecondary internal constructor(article: MobileWebArticlesResponse.MobileWebArticle) : ArticleItem(article) {
    override val layoutId = R.layout.item_linear_news_article_first

    override fun isSameItem(newItem: ListItem) = layoutId == newItem.layoutId

    /**
     * Content matches only another item of this class holding an equal article.
     */
    override fun isSameContent(newItem: ListItem) =
        newItem is ArticleItemSecondary && article == newItem.article
}
