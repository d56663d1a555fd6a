/*
 * Turns a one-shot articles Result into list rows and hands them to a TaskRunner posted on the
 * list's root view. On failure it clears the activity scroll listener's loading flag. On success
 * it builds rows, framing them with a title, spacer and ad rows when any exist. In every case it
 * then removes all observers that owner has on the source, so it reacts to one delivery.
 */
package weather.forecast.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.adapter.ListItem
import app.shadow.ResourceItem
import app.shadow.TitleItem
import app.tasks.TaskRunner
import app.weather.R
import app.weather.databinding.RefreshListBaseBinding
import app.weather.items.ArticleItemPrimary
import app.weather.items.ArticleItemSecondary
import app.weather.items.NativeAdLargeItem
import app.weather.items.StaticItem
import com.belmerix.spoco.model.MobileWebArticlesResponse
import com.belmerix.weather.lib.activity.CustomContentActivity

internal class ArticlesObserver(
    @JvmField val articlesSource: LiveData<Result<List<MobileWebArticlesResponse.MobileWebArticle>?>>,
    private val owner: LifecycleOwner,
    private val activity: CustomContentActivity,
    @JvmField val recyclerHolder: RefreshListBaseBinding
) : Observer<Result<List<MobileWebArticlesResponse.MobileWebArticle>?>> {

    override fun onChanged(result: Result<List<MobileWebArticlesResponse.MobileWebArticle>?>) {
        result.exceptionOrNull()?.let {
            activity.scrollListener?.loading = false
        }
        // The first article becomes an ArticleItemSecondary and every later one an
        // ArticleItemPrimary.
        result.getOrNull()?.let { articles ->
            val items: MutableList<ListItem> = articles.mapIndexed<MobileWebArticlesResponse.MobileWebArticle, ListItem> { index, article ->
                if (index == 0) {
                    ArticleItemSecondary(article)
                } else {
                    ArticleItemPrimary(article)
                }
            }.toMutableList()
            // The order of the inserts matters. With three articles [S, P, P], StaticItem at index
            // 1 gives [S, Static, P, P], and the title at 0 then gives [Title, S, Static, P, P],
            // followed by spacer, ad and spacer. An empty result skips all of this, and the empty
            // list is still posted.
            if (items.isNotEmpty()) {
                items.add(1, StaticItem())
                items.add(0, TitleItem(activity.getString(R.string.custom_content_new_articles_label)))
                items.add(ResourceItem(16))
                val value = activity.articlesLazy.value
                items.add(NativeAdLargeItem(activity, value))
                items.add(ResourceItem(16))
            }

            // Posting defers the hand-off until the root view's message queue runs it.
            recyclerHolder.root.post(TaskRunner(activity, items, 10, 0))
        }
        articlesSource.removeObservers(owner)
    }
}
