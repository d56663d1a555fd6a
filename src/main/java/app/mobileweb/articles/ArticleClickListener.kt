/*
 * Handles an article click in one of two ways, chosen by the article's target. When the target is
 * "app", it reports the click through callClickUrl and opens the article in-app with
 * ArticleLauncher and an ads configuration. For any other target it builds a click URL and opens
 * it in a Custom Tab. If that throws, it falls back to an ACTION_VIEW chooser.
 */
package app.mobileweb.articles

import com.belmerix.spoco.R
import android.content.Context
import android.content.Intent
import android.view.View
import com.belmerix.spoco.list.ArticleLauncher
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.model.MobileWebArticlesResponse.MobileWebArticle
import com.belmerix.spoco.model.MobileWebArticlesUtil
import timber.log.Timber

class ArticleClickListener(private val context: Context, private val screenName: String) :
        (View, MobileWebArticle, Int) -> Unit {

    /**
     * Passed to launch on every in-app open; as a val it is always false.
     */
    private val withAds = false

    override fun invoke(view: View, article: MobileWebArticle, position: Int) {
        val targetDest = article.target
        // Case-sensitive literal comparison; a null or differently cased target takes the external
        // branch.
        if ("app" == targetDest) {
            val articleClickUrl = article.link
            MobileWebArticlesUtil.callClickUrl(context, articleClickUrl, article.uid, screenName, position, article.affiliate)

            val articleLauncher = ArticleLauncher(context, screenName, article.uid.toInt())
            // Four config slots are null, and the two native-ad configs read their ad unit ids
            // from string resources.
            val adsConfig = MobileWebArticleActivity.AdsConfig(
                    screenName,
                    null,
                    null,
                    null,
                    null,
                    MobileWebArticleActivity.AdsConfig.NativeAdConfig(context.getString(R.string.mwa_native_ad_unit), true),
                    MobileWebArticleActivity.AdsConfig.NativeAdConfig(context.getString(R.string.mwa_inline_banner_ad_unit), false)
            )
            // adsConfig must be set before launch, which apply guarantees here.
            articleLauncher.apply { this.adsConfig = adsConfig }.launch(withAds)
        } else {
            val externalURL = MobileWebArticlesUtil.getArticleClickURL(
                    context, article.link, article.uid, screenName, position, article.affiliate)

            // Any exception from building or launching the Custom Tab drops to the chooser.
            // NEW_TASK is added to both intents because the context need not be an Activity.
            try {
                val chromeIntent = MobileWebArticlesUtil.getCustomTabsIntent(context, null)
                chromeIntent.launchUrl(context, externalURL)
            } catch (e: Exception) {
                Timber.e("mwa onBindViewHolder: could not launch custom content tab")
                val intent = Intent(Intent.ACTION_VIEW, externalURL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(Intent.createChooser(intent, context.resources.getString(R.string.mwa_launchExternalActivityChooserTitle)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

            }
        }
    }


}
