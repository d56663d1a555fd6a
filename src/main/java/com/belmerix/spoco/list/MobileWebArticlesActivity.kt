/*
 * Shows the mobile web article feed as tabs. onCreate logs a screen view and an opened event, sets
 * the toolbar with a back arrow and a title, and links a ViewPager filled by ArticlePagerAdapter
 * to the TabLayout. ArticleLauncher places this screen under an article, so Back from the article
 * lands here.
 */
package com.belmerix.spoco.list

import com.belmerix.spoco.R
import analytics.logEvent
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.articles.ArticlePagerAdapter
import com.google.android.material.tabs.TabLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class MobileWebArticlesActivity : AppCompatActivity() {

    /**
     * Used as the screen name and to build the event name "mw_articles_feed_opened".
     */
    private val feedScreenName = "mw_articles_feed"

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logEvent("screen_view", mapOf("screen_class" to "MobileWebArticlesActivity", "screen_name" to feedScreenName))
        logEvent("${feedScreenName}_opened", null)

        setContentView(R.layout.wxyz_ui_mw_articles_activity)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.wxyz_svc_back_arrow))
        supportActionBar?.let {
            // A missing title extra falls back to the default string; ArticleLauncher always sends
            // null, so that path uses the default.
            val title = intent?.getStringExtra(ARGS_TITLE) ?: getString(R.string.wxyz_ui_mw_articles_title_default)
            it.setTitle(title)
        }

        val viewPager: ViewPager = findViewById(R.id.pager)
        viewPager.adapter = ArticlePagerAdapter(this, supportFragmentManager)
        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        // setupWithViewPager makes one tab per adapter page and keeps the tab selection and the
        // page in step.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up behaves exactly like the system Back button.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val ARGS_TITLE = "title"
    }
}
