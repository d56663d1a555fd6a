/*
 * Reads title, city, page address and player address from intent extras keyed by the companion
 * constants. It shows title and city in the toolbar, enables JavaScript in the WebView, and then
 * starts a coroutine on the lifecycle scope to load the player page. webView is public and set
 * before that launch, and the loader is handed the activity itself. The menu offers up navigation
 * and opening the page address in a browser.
 */
package com.belmerix.weather.lib.activity.cam

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.webcam.PlayerPageLoader
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.weather.lib.R
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Plays a webcam by loading the player page at the "embed" extra (PlayerPageLoader). The "url"
 * extra is used only by the open-in-browser action.
 */
class WebCamPlayerActivity : AdAwareBaseActivity() {

    private var title: String? = null
    private var city: String? = null
    private var url: String? = null
    private var embed: String? = null
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any extra may be null: nulls reach the toolbar as they are, and embed becomes an empty
        // string at the loader.
        intent?.apply {
            title = getStringExtra(EXTRA_WEBCAM_TITLE)
            city = getStringExtra(EXTRA_WEBCAM_CITY)
            url = getStringExtra(EXTRA_WEBCAM_URL)
            embed = getStringExtra(EXTRA_WEBCAM_EMBED)
        }

        setContentView(R.layout.activity_webcam_player)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            // Qualified because inside apply a bare title would resolve to the action bar's own
            // title, not this field.
            setTitle(this@WebCamPlayerActivity.title)
            setSubtitle(city)
            setDisplayHomeAsUpEnabled(true)
        }
        // Typed as nullable, so webView stays null when the layout has no such view and the
        // settings are skipped.
        webView = findViewById<WebView?>(R.id.web_view)?.apply {
            settings.javaScriptEnabled = true
            // Scripts may run, but they cannot open new windows without a user gesture.
            settings.javaScriptCanOpenWindowsAutomatically = false
        }

        Timber.d("loadWebPage: embed = [$embed]")
        lifecycleScope.launch {
            // The embed is the address of the player page, which the loader fetches, styles and
            // shows in webView.
            PlayerPageLoader(this@WebCamPlayerActivity, embed.orEmpty()).loadWebPage()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.web_player_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                // This return leaves onOptionsItemSelected directly instead of yielding a value
                // from the when.
                return true
            }
            R.id.open_in_browser -> {
                try {
                    // A null url fails inside Uri.parse, and startActivity throws
                    // ActivityNotFoundException when no app can view the address; either way the
                    // catch shows a toast instead of crashing.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(this, R.string.failed_to_open_in_browser, Toast.LENGTH_SHORT).show()
                }

                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * These keys are the extras a caller must put on the launching intent.
     */
    companion object {
        const val EXTRA_WEBCAM_TITLE = "title"
        const val EXTRA_WEBCAM_CITY = "city"
        const val EXTRA_WEBCAM_URL = "url"
        const val EXTRA_WEBCAM_EMBED = "embed"
    }
}
