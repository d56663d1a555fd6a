package com.belmerix.spoco.model

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import com.belmerix.launcher3.app.HttpClientInitializer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/**
 * Clicks on sponsored articles. Every click goes through the article's link, which counts it; the
 * link is given the screen the article was shown on and its position in the list.
 */
object MobileWebArticlesUtil {

    /**
     * The link of a clicked article with the screen name and list position added, or an empty Uri
     * when the article has no link.
     */
    @JvmStatic
    fun getArticleClickURL(
        context: Context,
        link: String?,
        uid: String,
        screenName: String,
        position: Int,
        affiliate: String?
    ): Uri {
        if (link.isNullOrEmpty()) return Uri.EMPTY
        return Uri.parse(link).buildUpon()
            .appendQueryParameter("screenName", screenName)
            .appendQueryParameter("position", position.toString())
            .build()
    }

    /**
     * Reports the click of an article that opens in the app: its click URL is requested in the
     * background and the answer dropped. Nothing happens when the article has no link.
     */
    @JvmStatic
    fun callClickUrl(
        context: Context,
        link: String?,
        uid: String,
        screenName: String,
        position: Int,
        affiliate: String?
    ) {
        val url = getArticleClickURL(context, link, uid, screenName, position, affiliate)
        if (url == Uri.EMPTY) return
        HttpClientInitializer.getInstance(context)
            .newCall(Request.Builder().url(url.toString()).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.d("callClickUrl: error. ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    response.close()
                }
            })
    }

    /**
     * A Custom Tab showing the page title, tied to the session when one is given.
     */
    @JvmStatic
    fun getCustomTabsIntent(context: Context, session: CustomTabsSession?): CustomTabsIntent =
        CustomTabsIntent.Builder(session)
            .setShowTitle(true)
            .build()
}
