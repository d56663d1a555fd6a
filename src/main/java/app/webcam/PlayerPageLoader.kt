/*
 * Fetches the player page off the main thread, then edits the parsed document on the caller's
 * context before loading the resulting HTML into the activity's WebView. The base URL comes from
 * shared server values with a fixed default, so relative links in the page resolve against the
 * player host.
 */
package app.webcam

import com.belmerix.weather.lib.activity.cam.WebCamPlayerActivity
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerPageLoader(private val activity: WebCamPlayerActivity, private val url: String) {

    suspend fun loadWebPage() {
        val document = withContext(Dispatchers.IO) {
            DocumentFetcher(url).fetch()
        } ?: run {
            Timber.e("loadWebPage: error loading player html")
            return
        }
        // Add a local stylesheet to the page head.
        val head = document.head()
        val link = head.appendElement("link")
        link.attr("rel", "stylesheet")
        link.attr("type", "text/css")
        link.attr("href", "file:///android_asset/player_style.css")

        // Remove the last script of the body.
        val body = document.body()
        val script = body.select("script")
        // With no script element nothing is removed; with three, only the third is removed.
        val scriptElement = if (!script.isEmpty()) script[script.size - 1] else null
        scriptElement?.remove()

        activity.webView?.loadDataWithBaseURL(
            com.belmerix.launcher3.config.SharedServerValues.getServiceBaseUrl(activity, "webcam_player_base_url", "https://api.lookr.com/"),
            document.outerHtml(),
            "text/html",
            "UTF-8",
            null
        )
    }
}
