package app.news

import android.view.View
import com.belmerix.spoco.model.MobileWebArticlesResponse

/**
 * Receives the taps of the article cards: the "more stories" source card and one article.
 */
interface ArticleActionListener {
    fun onStartMobileWebArticlesActivity(v: View?)

    fun onArticleClick(article: MobileWebArticlesResponse.MobileWebArticle)
}
