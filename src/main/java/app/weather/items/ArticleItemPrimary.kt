/*
 * Wraps one article as a list row shown with the linear news article layout.
 */
package app.weather.items

import app.adapter.ListItem
import com.belmerix.spoco.model.MobileWebArticlesResponse
import app.weather.R

class ArticleItemPrimary internal constructor(article: MobileWebArticlesResponse.MobileWebArticle) : ArticleItem(article) {
    override val layoutId = R.layout.item_linear_news_article

    /**
     * Any item with the same layout counts as the same row; content then compares the articles.
     */
    override fun isSameItem(newItem: ListItem) = layoutId == newItem.layoutId

    override fun isSameContent(newItem: ListItem) =
        newItem is ArticleItemPrimary && article == newItem.article
}
