/*
 * Pages sponsored articles from the API into an activity's list adapter. loadNextPage launches a
 * coroutine on the activity's lifecycle scope. The coroutine fetches on the IO dispatcher, then on
 * the main thread trims and filters the answer and hands it to insertArticles, which turns
 * articles into rows and appends them. The page counter, isLoading and allLoaded are shared across
 * these steps: isLoading keeps fetches from overlapping, and allLoaded stops requests once the
 * counter reaches the response total. reload resets the counter and the flag before fetching
 * again.
 */
package app.articles2

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope

import api.ApiClients

import app.mobileweb.articles.AdapterItem
import app.mobileweb.articles.ArticleAdapter
import app.mobileweb.articles.ArticleItem
import app.mobileweb.articles.TitleItem

import app.util.ShortcutBinder

import com.belmerix.spoco.model.MobileWebArticlesResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class ArticleListController(private val activity: ComponentActivity, private val adapter: ArticleAdapter, private val screenName: String) {
    /**
     * When true, every article row uses the 1000 variant instead of the alternating 1001 and 1002
     * variants.
     */
    var sponsored = false
    /**
     * Its loading flag is set to false after each successful insert.
     */
    var footer: LoadingState? = null
    private var isLoading = false
    private var allLoaded = false
    private var page: Int = 0
    private val insertPositions = emptyList<Int>()
    var sectionId: String? = null
    /**
     * Articles whose uid is in this array are dropped; when it is null, nothing is dropped.
     */
    var excludedUids: Array<String>? = null

    private fun insertArticles(articles: List<MobileWebArticlesResponse.MobileWebArticle>, title: String?, headerId: Int?) {
        // An empty batch returns here, so a title passed with it is not shown either.
        if (activity.isDestroyed || activity.isFinishing || articles.isEmpty()) return
        val itemList = adapter.items
        if (itemList.size == 0) {
            itemList.clear()
            itemList.addAll(arrayListOf())
            adapter.notifyDataSetChanged()
        }
        val insertList = articles.mapIndexed { idx, article ->
            when {
                sponsored -> ArticleItem(article, screenName, 1000)
                // Indexes 0, 4, 8 and so on get the 1002 variant, counted within this batch only.
                idx % 4 == 0 -> ArticleItem(article, screenName, 1002)
                else -> ArticleItem(article, screenName, 1001)
            }
        }.toMutableList<AdapterItem>()
        if (page == 0) {
            insertPositions.forEachIndexed { aIdx, rIdx ->
                if (rIdx < itemList.size) {
                    val item = insertList.removeAt(aIdx)
                    itemList.add(rIdx, item)
                    adapter.notifyItemInserted(rIdx)
                }
            }
        }
        if (title != null) {
            // The title row goes at the front of this batch, so it sits after the existing rows
            // and above the new articles.
            insertList.add(0, TitleItem(title, headerId))
        }
        itemList.addAll(insertList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Existing rows are not cleared, and the title is shown above the first batch. If a fetch is
     * still running, the new launch is dropped by the isLoading check.
     */
    fun reload(amount: Int = 15, title: String? = null) {
        page = 0
        allLoaded = false
        loadNextPage(amount, title, null)
    }

    /**
     * Returns false only when everything is already loaded. True means only that a coroutine was
     * launched.
     */
    fun loadNextPage(additionalPageSize: Int = 15, loadingText: String? = null, headerId: Int? = null): Boolean {
        if (allLoaded) {
            Timber.d("loadNextPage: all articles loaded")
            return false
        }
        Timber.d("loadNextPage: amount = [${additionalPageSize}]")
        activity.lifecycleScope.launch {
            // The counter holds the number of articles taken from the answers so far, so the request
            // uses it plus one. For example, after 15 taken articles the next request passes 16.
            // Overlapping calls are dropped while a fetch runs, yet loadNextPage still returns
            // true for them.
            if (isLoading) {
                return@launch
            }
            isLoading = true
            // This local value shadows the field and is the value sent as the request's page
            // argument.
            val page = this@ArticleListController.page + 1
            withContext(Dispatchers.IO) {
                // Without a network the block ends with no changes, and isLoading is still reset
                // below.
                if (!ShortcutBinder.isNetworkAvailable(activity)) return@withContext
                try {
                    ApiClients.getSponsoredApi(activity).fetchSponsoredArticles(
                        page,
                        false,
                        sectionId,
                        screenName
                    )?.let { response ->
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            // Switches to the main dispatcher so that the
                            // adapter is changed on the main thread rather than on IO.
                            withContext(Dispatchers.Main) {
                                try {
                                    // At most additionalPageSize articles are kept. For example,
                                    // 20 returned with a size of 15 keeps 15, while 10 returned
                                    // keeps all 10.
                                    val taken = response.articles.subList(0, additionalPageSize.coerceAtMost(response.articles.size))
                                    val articles = taken
                                        .filter { article ->
                                            excludedUids?.contains(article.uid) != true
                                        }
                                    insertArticles(articles, loadingText, headerId)
                                    footer?.loading = false
                                    // Every taken article advances the counter, excluded ones
                                    // too, so the next page starts after this one.
                                    this@ArticleListController.page += taken.size
                                    // With totalResults 40 and batches of 15, the counter goes 15,
                                    // 30, 45, and the third batch sets allLoaded.
                                    if (this@ArticleListController.page >= response.totalResults) {
                                        Timber.d("getArticles: done")
                                        allLoaded = true
                                    } else {
                                        Timber.d("getArticles: total = [${this@ArticleListController.page}]")
                                    }
                                } catch (e: Exception) {
                                    Timber.d("getArticles: insert error. ${e.message}")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.d("getArticles: load error. ${e.message}")
                }
            }
            // Errors are caught inside the block above, so this reset runs after both success and
            // failure.
            isLoading = false
        }
        return true
    }
}
