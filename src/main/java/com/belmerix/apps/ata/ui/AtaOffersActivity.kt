/*
 * Shows the list of offers under a toolbar with a back arrow. onCreate sets up the RecyclerView
 * with item spacing, app-bar elevation on scroll when the layout has an app bar, and a
 * LoadingState scroll listener, and createIntent starts it with no extras.
 */
package com.belmerix.apps.ata.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.articles2.LoadingState
import base.BaseAppActivity
import locations.LocationTaskListener
import app.locations.list.AppBarElevationListener
import app.locations.list.SpaceItemDecoration
import com.belmerix.launcher3.R
import com.google.android.material.appbar.AppBarLayout

class AtaOffersActivity : BaseAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ata_offers_activity)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp))

        val listView = findViewById<RecyclerView>(R.id.list_view)

        listView.addItemDecoration(SpaceItemDecoration(listView.resources.getDimensionPixelSize(R.dimen.disclosure_message_bottom_margin)))

        // Typed as nullable so a layout without an app bar just skips the elevation listener.
        val appBar = findViewById<AppBarLayout?>(R.id.appbar)
        appBar?.let {
            listView.addOnScrollListener(AppBarElevationListener(it, listView.resources.getDimensionPixelSize(R.dimen.elevation_large)))
        }

        // LoadingState is attached as a scroll listener and wraps a LocationTaskListener built
        // from this activity and the value 26.
        val loadListener = LoadingState(listView, LocationTaskListener(this, 26))
        listView.addOnScrollListener(loadListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back key, returning to whatever started this
        // screen.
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
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AtaOffersActivity::class.java)
        }
    }
}
