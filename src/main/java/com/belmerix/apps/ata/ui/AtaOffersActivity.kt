package com.belmerix.apps.ata.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import api2.ApiClientHolder
import app.articles2.LoadingState
import base.BaseAppActivity
import locations.LocationTaskListener
import app.locations.list.AppBarElevationListener
import app.locations.list.SpaceItemDecoration
import com.belmerix.apps.ata.model.AtaOffer
import com.belmerix.launcher3.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import timber.log.Timber

class AtaOffersActivity : BaseAppActivity() {
    private val offers = ArrayList<AtaOffer>()
    private lateinit var adapter: AtaOffersAdapter
    private lateinit var loadListener: LoadingState
    private lateinit var emptyView: TextView

    /** The next page to load and the number of pages the server has (known after the first). */
    private var nextPage = 0
    private var totalPages = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ata_offers_activity)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp))

        val listView = findViewById<RecyclerView>(R.id.list_view)

        // Spacing is added between list items.
        listView.addItemDecoration(SpaceItemDecoration(listView.resources.getDimensionPixelSize(R.dimen.disclosure_message_bottom_margin)))

        // The app bar is optional. Without it, no elevation listener is attached.
        val appBar = findViewById<AppBarLayout?>(R.id.appbar)
        appBar?.let {
            listView.addOnScrollListener(AppBarElevationListener(it, listView.resources.getDimensionPixelSize(R.dimen.elevation_large)))
        }

        // This listener is added after the decoration and elevation listeners, so it runs after
        // them on each scroll.
        loadListener = LoadingState(listView, LocationTaskListener(this, 26))
        listView.addOnScrollListener(loadListener)

        emptyView = findViewById(R.id.empty_view)
        // A tap opens the offer's own screen.
        adapter = AtaOffersAdapter(offers) { offer -> startActivity(AtaOfferActivity.createIntent(this, offer.id)) }
        listView.adapter = adapter
        loadListener.loading = loadNextPage()
    }

    /**
     * Starts loading the next page of offers and returns true, or returns false when every page
     * is loaded. The rows are appended when the page arrives; a failed load can be asked again.
     */
    fun loadNextPage(): Boolean {
        if (nextPage >= totalPages) return false
        val page = nextPage
        lifecycleScope.launch {
            val response = runCatching {
                ApiClientHolder.instance.getService(this@AtaOffersActivity).fetchAtaOffers(page).body()
            }.onFailure { Timber.e("loadNextPage: error loading page $page, ${it.message}") }.getOrNull()
            if (response != null) {
                val start = offers.size
                offers.addAll(response.content)
                adapter.notifyItemRangeInserted(start, response.content.size)
                nextPage = response.pageNumber + 1
                totalPages = response.totalPages
            }
            emptyView.isVisible = offers.isEmpty()
            loadListener.loading = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true

        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Carries no extras. This screen reads nothing from its intent.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AtaOffersActivity::class.java)
        }
    }
}
