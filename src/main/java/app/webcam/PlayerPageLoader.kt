package app.webcam

import com.belmerix.weather.lib.activity.cam.WebCamPlayerActivity
import app.html.h_2
import app.html.k
import l5.C_2
import l5.D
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
        val head = h_2.L("head", document)
        val link = k(D.a("link", com.bumptech.glide.d_2.v(head).f as C_2), head.g(), null)
        head.z(link)
        link.e("rel", "stylesheet")
        link.e("type", "text/css")
        link.e("href", "file:///android_asset/player_style.css")

        // Remove the last script of the body.
        val body = h_2.L("body", document)
        g5.b.s("script")
        // Only the last script of the body is removed. Earlier scripts stay.
        val script = com.bumptech.glide.f_2.i(body, m5.e_2(E1.a.t("script"), 7, 0))
        val scriptElement = if (!script.isEmpty()) script[script.size - 1] as k else null
        scriptElement?.w()

        // Relative links in the page resolve against this base url. Nothing loads while webView is
        // null.
        activity.webView?.loadDataWithBaseURL(
            "https://api.lookr.com/",
            document.r(),
            "text/html",
            "UTF-8",
            null
        )
    }
}
