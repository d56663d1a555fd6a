/*
 * Shows one offer in a scrolling list under a toolbar with a back arrow, picked either by a
 * positive integer id or by a name. onCreate reads both values from the saved state first and from
 * the launching intent second, logs an open event, then sets up the list with item spacing,
 * app-bar elevation on scroll and an OfferScrollListener that is given the activity itself.
 * onSaveInstanceState writes the same two keys back, so a recreated activity resolves the same
 * offer. Each createIntent overload puts only one of the two keys into the intent.
 */
package com.belmerix.apps.ata.ui

import base.BaseAppActivity
import app.locations.list.AppBarElevationListener
import app.locations.list.SpaceItemDecoration
import app.observers.OfferScrollListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.R
import com.google.android.material.appbar.AppBarLayout
import timber.log.Timber

class AtaOfferActivity : BaseAppActivity() {
    private var offerId: Int? = null
    private var offerName: String? = null
    private lateinit var emptyView: TextView

    /** The offer's title, which OfferScrollListener fades in; it is set in the part of onCreate that is lost. */
    lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the intent: once a bundle exists, the intent's id is not read at
        // all, even if the bundle has no id.
        savedInstanceState?.let {
            // offerId is still null here, so a missing key yields the default 0, and takeIf turns
            // 0 or any negative id into null.
            offerId = savedInstanceState.getInt(OFFER_ID, offerId ?: 0).takeIf { it > 0 }
        } ?: run {
            intent?.let {
                offerId = it.getIntExtra(OFFER_ID, offerId ?: 0).takeIf { it > 0 }
            }
        }

        // Unlike the id, the name falls back to the intent whenever the bundle has no name, not
        // only when there is no bundle.
        savedInstanceState?.getString(OFFER_NAME)?.let {
            offerName = it
        } ?: run {
            intent?.getStringExtra(OFFER_NAME)?.let {
                offerName = it
            }
        }

        // With no usable id, the activity closes only if the name is present but empty; a null
        // name or a non-empty name skips takeIf's block and setup goes on, and return stops
        // onCreate after finish().
        if (offerId == null || offerId == 0) {
            offerName?.takeIf { it.isEmpty() }?.run {
                finish()
                return
            }
        }

        // A null id still gives an "id" entry, because toString() on a null Int yields the text
        // "null".
        val eventProperties = mapOf("id" to offerId.toString())

        firebaseRequests?.logEvent("ata_activity_opened", eventProperties, null)

        Timber.d("onCreate: id = [$offerId], name = [$offerName]")

        setContentView(R.layout.ata_offer_activity)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp))

        emptyView = findViewById(R.id.empty_view)

        val listView = findViewById<RecyclerView>(R.id.list_view)

        listView.addItemDecoration(SpaceItemDecoration(listView.resources.getDimensionPixelSize(R.dimen.disclosure_message_bottom_margin)))

        val appBar = findViewById<AppBarLayout?>(R.id.appbar)
        // The app bar is looked up as nullable, so a layout without one simply gets no elevation
        // listener.
        appBar?.let {
            listView.addOnScrollListener(AppBarElevationListener(it, listView.resources.getDimensionPixelSize(R.dimen.elevation_large)))
        }

        val offerScrollListener = OfferScrollListener(listView, this)
        listView.addOnScrollListener(offerScrollListener)

        throw NullPointerException()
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
        throw NullPointerException()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only non-null values are stored, under the same literals that OFFER_ID and OFFER_NAME
        // hold, so onCreate reads them back on recreation.
        offerId?.let { outState.putInt("offer_id", it) }
        offerName?.let { outState.putString("offer_name", it) }
    }

    companion object {
        private const val OFFER_ID = "offer_id"
        private const val OFFER_NAME = "offer_name"

        /**
         * An id of 0 or below passed here is treated by onCreate as no id at all.
         */
        @JvmStatic
        fun createIntent(context: Context, id: Int)  = Intent(context, AtaOfferActivity::class.java).putExtra (OFFER_ID, id)

        @JvmStatic
        fun createIntent(context: Context, name: String) = Intent(context, AtaOfferActivity::class.java).putExtra (OFFER_NAME, name)
    }
}
