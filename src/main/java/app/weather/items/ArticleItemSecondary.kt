package app.weather.items

import app.adapter.ListItem
import com.belmerix.spoco.model.MobileWebArticlesResponse

/**
 * Items match by layout alone; content equality then compares the wrapped article.
 */
class ArticleItemSecondary internal constructor(article: MobileWebArticlesResponse.MobileWebArticle) : ArticleItem(article) {
    override fun getLayoutId() = R.layout.item_article_secondary

    override fun isSameItem(newItem: ListItem) = getLayoutId() == newItem.getLayoutId()

    override fun isContentTheSame(newItem: ListItem) =
        newItem is ArticleItemSecondary && article == newItem.article
}
