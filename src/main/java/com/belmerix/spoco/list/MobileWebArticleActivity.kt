/*
 * Shows one article and, below it, a feed of other articles in a single RecyclerView. onCreate
 * reads the article id or slug, the start source, the ads config and the push flag, first from
 * saved state and then from the launching intent. It builds an HTML elements adapter and a feed
 * adapter, wraps each in a native ad placer when the config has an ad unit for it, and joins them
 * with a ConcatAdapter. Loading begins when the id or slug is posted to the view model, whose
 * result LiveData is handled by ResultObserver. onSaveInstanceState writes the same keys back. For
 * an article opened from a push, Back may first prompt the user to make this app the default home
 * screen.
 */
package com.belmerix.spoco.list

import com.belmerix.spoco.R
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.pellenor.PelleNor
import com.belmerix.launcher3.pellenor.SpoCoAppServerValues
import analytics.getSettings
import analytics.logEvent
import analytics.logException
import pellenor.PelleNorRoles
import app.articles.ActivitySupplier
import app.articles.AdPlacerSettingsConfigurer
import app.articles.AdapterSupplier
import app.articles.ArticleScrollListener
import articles.ArticleSpacingDecoration
import app.articles.ContentAdapterSupplier
import app.articles.ResultObserver
import app.articles2.ArticleListController
import app.articles2.LoadingState
import databinding.WxyzUiMwArticleActivityBinding
import app.locations.list.SpaceItemDecoration
import app.html.adapter.HtmlElementsAdapter
import app.mobileweb.articles.ArticleAdapter
import viewmodel.MobileWebArticleViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import java.util.concurrent.TimeUnit

class MobileWebArticleActivity : AppCompatActivity() {

    /**
     * Non-null only when articleNativeAd has a non-empty unit; it then replaces articlesAdapter in
     * the ConcatAdapter and is destroyed in onDestroy.
     */
    private var topAdAdapter: MaxRecyclerAdapter? = null
    /**
     * The same arrangement for the feed, built from feedNativeAd and wrapping feedHelperAdapter.
     */
    private var bottomAdAdapter: MaxRecyclerAdapter? = null

    lateinit var articlesAdapter: HtmlElementsAdapter
    private lateinit var feedHelperAdapter: ArticleAdapter

    lateinit var binding: WxyzUiMwArticleActivityBinding

    /**
     * A value of 0 means no id was given, and in that case the slug must identify the article.
     */
    var articleId = DEFAULT_ARTICLE_ID
    var articleSlug: String? = null
    var startFrom: String? = null
    private var adsConfig: AdsConfig? = null
    private var fromPushNotification: Boolean = false

    private val viewModel by viewModels<MobileWebArticleViewModel>()

    /**
     * Created together with the activity; its promptShown flag limits the push re-prompt in
     * onBackPressed.
     */
    private val pelleNorHelper = PelleNor(this)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * articleKey wins when it is set. Otherwise the result is "mw_article" plus "_" and startFrom,
     * for example "mw_article_push" when startFrom is "push", or just "mw_article" when startFrom
     * is null or empty.
     */
    private val screenName: String
        get() {
            val config = adsConfig
            if (config != null && config.articleKey != null) {
                return config.articleKey
            }

            val builder = StringBuilder("mw_article")
            if (!startFrom.isNullOrEmpty()) {
                builder.append("_${startFrom}")
            }
            return builder.toString()
        }

    override fun onBackPressed() {
        // Leaving an article opened from a push may re-prompt to make this app the default home screen.
        if (fromPushNotification) {
            val pelleNor = pelleNorHelper
            // promptShown is set before any dialog is tried, so this path runs at most once per
            // PelleNor instance, whatever happens next.
            if (!pelleNor.promptShown) {
                val context = pelleNor.activity
                val homeInfo = context.packageManager.resolveActivity(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // A blank package name and the framework package "android" both become null, so
                // neither can equal this app's package below.
                val defaultHomePackage = homeInfo?.activityInfo?.packageName
                    ?.takeIf { it.isNotEmpty() && it != "android" }
                // Re-prompting is considered only while some other app, or no app, is the default
                // home.
                if (defaultHomePackage != context.packageName) {
                    pelleNor.promptShown = true
                    // The value is in hours and 0 or less disables the re-prompt. For example,
                    // with 24 a prompt made 30 hours ago allows a new one (30 >= 24), while one
                    // made 10 hours ago does not.
                    val sadRePromptTime = SpoCoAppServerValues.getSadRePromptTime(context)
                    if (sadRePromptTime > 0L) {
                        // A stored 0 means there has been no earlier prompt, so the time check is
                        // skipped.
                        val lastPromptTime = context.getSettings().getLong2("pref_key_last_sad_re_prompt_time", 0L)
                        if (lastPromptTime == 0L ||
                            TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - lastPromptTime) >= sadRePromptTime
                        ) {
                            // The timestamp is saved before any dialog is tried, so a failed or
                            // declined attempt still starts a new waiting period.
                            context.getSettings().putLong2("pref_key_last_sad_re_prompt_time", System.currentTimeMillis())
                            // shown is true only when a dialog launch was attempted; false or null
                            // falls through to the normal back handling.
                            val shown: Boolean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val roleManager = context.getSystemService(Context.ROLE_SERVICE) as? RoleManager
                                if (roleManager != null) {
                                    if (!PelleNorRoles.isHomeRoleAvailable(roleManager)) {
                                        Timber.d("showSadRePrompt: HOME role is not available")
                                        false
                                    } else if (!PelleNorRoles.isHomeRoleHeld(roleManager)) {
                                        Timber.d("showSadRePrompt: HOME launching...")
                                        context.logEvent(
                                            "select_default_dialog_shown",
                                            mapOf("start_from" to "mw_article_push_sad_prompt")
                                        )
                                        // On Q and later the system HOME role request is launched
                                        // through the helper's defaultLauncher.
                                        val intent = PelleNorRoles.createHomeRoleRequestIntent(roleManager)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        pelleNor.defaultLauncher.launch(intent)
                                        true
                                    } else {
                                        Timber.d("showSadRePrompt: HOME role already held")
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                // Below Q, an explicit component in this package is started
                                // instead. runCatching turns a launch exception into null, so Back
                                // still finishes normally.
                                val intent = Intent()
                                intent.component = ComponentName(
                                    context.packageName,
                                    "com.belmerix.launcher3.util.DefaultLauncherActivityHomeChooser"
                                )
                                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NO_ANIMATION
                                intent.putExtra("from", "mw_article_push_sad_prompt")
                                runCatching {
                                    pelleNor.secondaryLauncher.launch(intent)
                                    true
                                }.getOrNull()
                            }
                            // Returning here skips super.onBackPressed, so the article stays open
                            // behind the prompt.
                            if (shown == true) {
                                return
                            }
                        }
                    }
                }
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null saved bundle wins for the Int and Boolean values even when the key is
        // missing. For strings and the parcelable, a missing saved value falls back to the intent
        // and then to the field.
        articleId = savedInstanceState?.getInt(ARGS_ARTICLE_ID, articleId) ?: intent?.getIntExtra(ARGS_ARTICLE_ID, articleId) ?: articleId
        articleSlug = savedInstanceState?.getString(ARGS_ARTICLE_SLUG, articleSlug) ?: intent?.getStringExtra(ARGS_ARTICLE_SLUG)
        startFrom = savedInstanceState?.getString(ARGS_START_FROM, startFrom) ?: intent?.getStringExtra(ARGS_START_FROM) ?: startFrom
        adsConfig = savedInstanceState?.getParcelable(ARGS_ADS_CONFIG) ?: intent?.getParcelableExtra(ARGS_ADS_CONFIG) ?: adsConfig
        fromPushNotification =
            savedInstanceState?.getBoolean(ARGS_FROM_PUSH_NOTIFICATION) ?: intent?.getBooleanExtra(ARGS_FROM_PUSH_NOTIFICATION, false) ?: fromPushNotification

        // The article is rejected only when the id is 0 and the slug is null or empty; it is
        // logged and the activity finishes before any view is set.
        if (articleId == DEFAULT_ARTICLE_ID && articleSlug.isNullOrEmpty()) {
            Timber.d("onCreate: invalid article identifier")
            logException(
                "caught_exception",
                IllegalArgumentException("invalid article identifier, $articleId:$articleSlug")
            )
            com.bumptech.glide.d_2.C(R.string.wxyz_common_err_invalid, this)
            finish()
            return
        }

        logEvent("screen_view", mapOf("screen_class" to "MobileWebArticleActivity", "screen_name" to screenName))
        // Analytics identify the article by its slug when present, or else by the id as text.
        val id = articleSlug ?: "$articleId"
        logEvent("mw_article_opened", mapOf("id" to id, "start_from" to (startFrom ?: "")))

        val articlesAdapter = HtmlElementsAdapter(this)

        // This local copy of the mutable property lets the null checks below smart-cast it.
        val adsConfig = adsConfig
        run {
            val adConfig = adsConfig?.articleNativeAd
            val adUnit = adConfig?.adUnit
            if (adsConfig != null && adConfig != null && !adUnit.isNullOrEmpty()) {
                // The top placer wraps articlesAdapter with MEDIUM settings; the feed placer below
                // wraps feedHelperAdapter with DENSE settings and its own providers.
                val adPlacer = MaxRecyclerAdapterLazy(
                    ActivitySupplier(this, 0),
                    ContentAdapterSupplier(articlesAdapter),
                    AdUnitProvider(adsConfig),
                    AdsConfigValueProvider(adsConfig),
                    createAdViewBinder(adConfig.showBanner),
                    ActivityAdRequestProvider(this, adsConfig),
                    AdPlacerSettingsConfigurer.MEDIUM
                )
                this.topAdAdapter = adPlacer.value
            }
        }

        this.articlesAdapter = articlesAdapter

        // This always equals screenName, since screenName already prefers articleKey.
        val feedHelperAdapter = ArticleAdapter(this, adsConfig?.articleKey ?: screenName)
        run {
            val adConfig = adsConfig?.feedNativeAd
            val adUnit = adConfig?.adUnit
            if (adsConfig != null && adConfig != null && !adUnit.isNullOrEmpty()) {
                val adPlacer = MaxRecyclerAdapterLazy(
                    ActivitySupplier(this, 1),
                    AdapterSupplier(feedHelperAdapter),
                    AdsConfigImageProvider(adsConfig),
                    AdsConfigValueAltProvider(adsConfig),
                    createAdViewBinder(adConfig.showBanner),
                    ActivityAltAdRequestProvider(this, adsConfig),
                    AdPlacerSettingsConfigurer.DENSE
                )
                this.bottomAdAdapter = adPlacer.value
            }
        }

        this.feedHelperAdapter = feedHelperAdapter

        // Because view types are not isolated, child view type ids pass through unchanged, so the
        // two sections must not use one id for different layouts.
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        // The article comes first and the feed follows, each replaced by its ad placer when one
        // was built.
        val adapter = ConcatAdapter(config, topAdAdapter ?: articlesAdapter, bottomAdAdapter ?: feedHelperAdapter)

        val binding: WxyzUiMwArticleActivityBinding = DataBindingUtil.setContentView(this, R.layout.wxyz_ui_mw_article_activity)
        binding.setLifecycleOwner(this)
        binding.setAdapter(adapter)

        // Ads are requested only after the combined adapter is bound to the layout.
        this.topAdAdapter?.loadAds()
        this.bottomAdAdapter?.loadAds()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView: RecyclerView = binding.recyclerView
        var articlesHelper: ArticleListController? = null
        run {
            val helper = feedHelperAdapter
            if (helper != null) {
                val screenName = screenName
                // The controller pages sponsored feed items into feedHelperAdapter and excludes
                // the current article's id, so the article does not list itself.
                val helper = ArticleListController(this, helper, screenName)
                helper.sponsored = true
                helper.excludedUids = arrayOf(articleId.toString())
                // LoadingState is both the feed footer and a scroll listener, and its callback
                // asks the controller for the next page.
                val footer = LoadingState(recyclerView) { helper.loadNextPage() }
                helper.footer = footer
                recyclerView.addOnScrollListener(footer)
                articlesHelper = helper
            }
        }

        val spacing = com.bumptech.glide.c_2.c(16)
        recyclerView.addItemDecoration(SpaceItemDecoration(spacing))

        val decorationSpacing = com.bumptech.glide.c_2.c(8)
        recyclerView.addItemDecoration(ArticleSpacingDecoration(this, adapter, decorationSpacing))

        // The scroll listener is given the controller, which may be null as far as its type goes.
        recyclerView.addOnScrollListener(ArticleScrollListener(this, articlesHelper))

        this.binding = binding
        binding.getRoot()

        val resultLiveData = viewModel.resultLiveData
        resultLiveData.observe(this, ResultObserver(resultLiveData, this, this, 0))

        // A positive id loads by id; otherwise the slug is used, which the earlier check leaves
        // non-empty when the id is 0.
        if (articleId > 0) {
            val articleIdLiveData = viewModel.articleIdLiveData
            // Posting only on change stops a recreated activity that shares the same view model
            // from starting a second load for the same key.
            if (articleIdLiveData.value != articleId) {
                articleIdLiveData.postValue(articleId)
            }
        } else {
            val slug = articleSlug!!
            val slugLiveData = viewModel.slugLiveData
            if (slugLiveData.value != slug) {
                slugLiveData.postValue(slug)
            }
        }
    }

    fun createAdViewBinder(showBanner: Boolean): MaxNativeAdViewBinder {
        // Banner and Medium layouts are chosen per placer from its config's showBanner flag.
        val builder = if (showBanner) MaxNativeAdViewBindings.Banner() else MaxNativeAdViewBindings.Medium();
        return builder.build();
    }

    override fun onDestroy() {
        // Both ad placers are released before the activity itself is torn down.
        topAdAdapter?.destroy()
        bottomAdAdapter?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar Up button goes through onBackPressed, so the push re-prompt applies to
            // it as well.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are the ones onCreate reads first, so a recreated activity keeps its article,
        // source, ads config and push flag.
        outState.putInt(ARGS_ARTICLE_ID, articleId)
        outState.putString(ARGS_ARTICLE_SLUG, articleSlug)
        outState.putString(ARGS_START_FROM, startFrom)
        outState.putParcelable(ARGS_ADS_CONFIG, adsConfig)
        outState.putBoolean(ARGS_FROM_PUSH_NOTIFICATION, fromPushNotification)
    }

    /**
     * Travels in the intent extras and the saved state. A non-null articleKey overrides the screen
     * name, and a null native ad config turns off that section's ad placer.
     */
    @Parcelize
    class AdsConfig(
        val articleKey: String?,
        val title: String?,
        val category: String?,
        val source: String?,
        val locale: String?,
        val articleNativeAd: NativeAdConfig?,
        val feedNativeAd: NativeAdConfig?
    ) : Parcelable {

        @Parcelize
        class NativeAdConfig(
            val adUnit: String,
            val showBanner: Boolean
        ) : Parcelable
    }

    companion object {
        /**
         * Marks that no id was supplied, so a slug is required.
         */
        private const val DEFAULT_ARTICLE_ID = 0

        private const val ARGS_ARTICLE_ID = "article_id"
        private const val ARGS_ARTICLE_SLUG = "article_slug"
        private const val ARGS_START_FROM = "start_from"
        private const val ARGS_ADS_CONFIG = "ads_config"
        private const val ARGS_FROM_PUSH_NOTIFICATION = "EXTRAS_FROM_PUSH_NOTIFICATION"
    }
}
