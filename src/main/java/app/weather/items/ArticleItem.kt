package app.weather.items

import androidx.databinding.BaseObservable
import app.adapter.BindableItem
import app.adapter.ListItem
import app.mobileweb.articles.BaseArticleViewHolder
import com.belmerix.spoco.model.MobileWebArticlesResponse

/**
 * A sponsored article card of a list. The cards show "<affiliate> • <details>" under the headline,
 * details being how long ago the article was published.
 */
abstract class ArticleItem(val article: MobileWebArticlesResponse.MobileWebArticle) : BaseObservable(),
    ListItem, BindableItem {

    val details: String = BaseArticleViewHolder.formatPublishDate(article.pubDate).toString()
}
