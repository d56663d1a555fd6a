package app.weather.items

import app.adapter.ListItem
import com.belmerix.spoco.model.MobileWebArticlesResponse

class ArticleItemPrimary internal constructor(article: MobileWebArticlesResponse.MobileWebArticle) : ArticleItem(article) {
    override fun getLayoutId() = R.layout.item_article_primary

    /**
     * Items match by layout alone, so any two primary articles count as the same item.
     */
    override fun isSameItem(newItem: ListItem) = getLayoutId() == newItem.getLayoutId()

    override fun isContentTheSame(newItem: ListItem) =
        newItem is ArticleItemPrimary && article == newItem.article
}
