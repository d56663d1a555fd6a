/*
 * Opens one article in MobileWebArticleActivity, optionally with the article feed screen placed
 * beneath it. The intent getter builds the extras that the article activity reads in onCreate, so
 * these keys must match the ones declared there. Set adsConfig before reading intent or calling
 * launch; the slug is always null and the push flag is always false.
 */
package com.belmerix.spoco.list

import android.content.Context
import android.content.Intent

class ArticleLauncher(private val context: Context, private val startFrom: String, private val articleId: Int) {

    var adsConfig: MobileWebArticleActivity.AdsConfig? = null

    /**
     * The intent is rebuilt on every read, so a later change to adsConfig shows up in the next
     * intent.
     */
    val intent: Intent
        get() {
            val intent = Intent(context, MobileWebArticleActivity::class.java)
                .putExtra(ARGS_START_FROM, startFrom)
                .putExtra(ARGS_ARTICLE_ID, articleId)
                .putExtra(ARGS_ARTICLE_SLUG, null as String?)
                .putExtra(ARGS_ADS_CONFIG, adsConfig)
                .putExtra(ARGS_FROM_PUSH_NOTIFICATION, false)
            return intent
        }

    fun launch(withFeed: Boolean) {
        if (withFeed) {
            val intent = Intent(context, MobileWebArticlesActivity::class.java)
                .putExtra(MobileWebArticlesActivity.ARGS_TITLE, null as String?)
            // startActivities puts the last intent on top, so the article opens first and Back
            // returns to the feed.
            context.startActivities(arrayOf(intent, this.intent))
        } else {
            context.startActivities(arrayOf(this.intent))
        }
    }

    companion object {
        /**
         * These keys must stay equal to the ones MobileWebArticleActivity reads, or the extras are
         * silently ignored.
         */
        private const val ARGS_START_FROM = "start_from"
        private const val ARGS_ARTICLE_ID = "article_id"
        private const val ARGS_ARTICLE_SLUG = "article_slug"
        private const val ARGS_ADS_CONFIG = "ads_config"
        private const val ARGS_FROM_PUSH_NOTIFICATION = "EXTRAS_FROM_PUSH_NOTIFICATION"
    }
}
