package app.news

import android.view.View
import app.adapter.ListAdapterConfig
import com.belmerix.spoco.model.MobileWebArticlesResponse

/**
 * Receives the taps of the article cards: the "more stories" source card and one article. It is the
 * item handler of the lists that show them.
 */
interface ArticleActionListener : ListAdapterConfig {
    fun onStartMobileWebArticlesActivity(v: View?)

    fun onArticleClick(article: MobileWebArticlesResponse.MobileWebArticle)
}
