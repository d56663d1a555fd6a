/*
 * Shows a list of news articles whose adapter also loads ads, and opens article screens from it.
 * onCreate binds the layout, takes the adapter from adapterLazy and calls loadAds on it, attaches
 * a LoadingState scroll listener and an item decoration to the RecyclerView, observes
 * viewModel.results, and then may request the next article index. onDestroy destroys the adapter
 * held by adapterLazy. The two ArticleActionListener callbacks start the article list and single
 * article activities with their extras.
 */
package com.belmerix.weather.lib.activity.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.articles2.LoadingState
import app.news.AdPlacerSettingsConfigurator
import app.news.ArticleActionListener
import app.news.ArticlesLoadHandler
import app.news.BaseWeatherActivity
import app.news.NewsAdapterProvider
import app.news.NewsCallbacks
import app.news.NewsItemDecoration
import app.news.NewsLazyProvider
import app.news.NewsViewModel
import app.adapter.ItemAdapter
import app.weather.databinding.ProgressListBinding
import com.bumptech.glide.c_2
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.spoco.model.MobileWebArticlesResponse

/**
 * <p>
 *     The weather news activity. This displays a list of news articles.
 * </p>
 */
class WeatherNewsActivity : BaseWeatherActivity(), ArticleActionListener {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, WeatherNewsActivity::class.java)
    }

    /*
    Views
     */
    lateinit var binding: ProgressListBinding

    /*
    Others
     */
    lateinit var scrollListener: LoadingState

    /*
    View Models
     */
    val viewModel: NewsViewModel by viewModels()

    val lazyValue: ItemAdapter by lazy { NewsLazyProvider(this, 0).invoke() as ItemAdapter }

    /**
     * Constructed along with the activity but first read in onCreate; onDestroy calls destroy on
     * its value before super.onDestroy.
     */
    private val adapterLazy = MaxRecyclerAdapterLazy(
        NewsLazyProvider(this, 1),
        NewsAdapterProvider(this),
        NewsLazyProvider(this, 2),
        NewsLazyProvider(this, 3),
        MaxNativeAdViewBindings.Custom(2131558711).build(),
        AdPlacerSettingsConfigurator
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, 2131558451)
        binding.lifecycleOwner = this

        // Setup adapter
        val adapter = adapterLazy.value
        adapter.loadAds()
        binding.adapter = adapter

        // Setup view
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Starts visible; nothing in this method hides it again.
        binding.progressBar.visibility = View.VISIBLE

        // Kept in a field and registered as a scroll listener on the same RecyclerView it was
        // given.
        scrollListener = LoadingState(binding.recyclerView,
            NewsCallbacks(this)
        )

        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.recyclerView.addItemDecoration(
            NewsItemDecoration(
                this,
                c_2.c(16),
                c_2.c(8),
                0
            )
        )

        // setup view model
        viewModel.results.observe(
            this,
            ArticlesLoadHandler(
                this
            )
        )

        // Runs after results is observed by ArticlesLoadHandler for as long as the lifecycle is
        // active. Requests the next index only while articles remain: endResult 0 and totalResults
        // 20 posts 1, while endResult 20 posts nothing. postValue hands the value to the main
        // thread later rather than during this call.
        if (viewModel.endResult < viewModel.totalResults) {
            viewModel.articlesLiveData.postValue(viewModel.endResult + 1)
        }
    }

    override fun onDestroy() {
        adapterLazy.value.destroy()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts as back and consumes the event; other items go to the
        // superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStartMobileWebArticlesActivity(v: View?) {
        // The cast picks the String overload of putExtra, so the title extra is present but null.
        val intent = Intent(this, MobileWebArticlesActivity::class.java)
            .putExtra("title", null as String?)

        startActivity(intent)
    }

    override fun onArticleClick(article: MobileWebArticlesResponse.MobileWebArticle) {
        // parseInt throws NumberFormatException for a uid that is not a decimal integer, and
        // nothing here catches it. The AdsConfig is tagged weather_news, with null for its four
        // middle fields and two NativeAdConfig entries built from string resources, flagged true
        // then false.
        val intent = Intent(this, MobileWebArticleActivity::class.java)
            .putExtra("start_from", "weather_news")
            .putExtra("article_id", Integer.parseInt(article.uid) as Int?)
            .putExtra("article_slug", null as String?)
            .putExtra(
                "ads_config",
                MobileWebArticleActivity.AdsConfig(
                    "weather_news",
                    null,
                    null,
                    null,
                    null,
                    MobileWebArticleActivity.AdsConfig.NativeAdConfig(
                        getString(2131886711), true
                    ),
                    MobileWebArticleActivity.AdsConfig.NativeAdConfig(
                        getString(2131886721), false
                    )
                )
            )
            .putExtra("EXTRAS_FROM_PUSH_NOTIFICATION", false)

        startActivity(intent)
    }

}
