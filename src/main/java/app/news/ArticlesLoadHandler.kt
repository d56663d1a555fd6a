/*
 * Handles one page of fetched articles: ends the loading state, logs any failure, and puts the
 * articles into the activity's adapter, replacing the items when it is empty and appending
 * otherwise.
 */
package app.news

import android.view.View
import app.weather.items.ArticleItemPrimary
import app.weather.items.ArticleItemSecondary
import com.belmerix.spoco.model.MobileWebArticlesResponse
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import timber.log.Timber

class ArticlesLoadHandler(private val activity: WeatherNewsActivity) : Function1<Result<MobileWebArticlesResponse?>, Unit> {

    override fun invoke(result: Result<MobileWebArticlesResponse?>) {
        with(activity) {
            binding?.progressBar?.apply { visibility = View.GONE }
            // Clearing the flag lets the scroll listener request the next page.
            scrollListener?.loading = false
            result.exceptionOrNull()?.let {
                Timber.e("onCreate: load error, ${it.stackTraceToString()}");
            }
            result.getOrNull()?.let { response ->
                response.articles?.let { items ->
                    val articles = items.mapIndexed() { index: Int, item: MobileWebArticlesResponse.MobileWebArticle ->
                        if (index == 0)
                            ArticleItemSecondary(item)
                        else
                            ArticleItemPrimary(item)
                    }.toList()
                    if (lazyValue.items.size == 0) {
                        lazyValue.setItems(articles)
                    } else {
                        // append to the existing items and notify only the inserted range
                        val size = lazyValue.items.size
                        lazyValue.items.addAll(articles)
                        // For example, with 20 items shown and 10 new, rows 20 to 29 are announced
                        // as inserted.
                        lazyValue.notifyItemRangeInserted(size, articles.size)
                    }
                }
            }
        }
    }
}
