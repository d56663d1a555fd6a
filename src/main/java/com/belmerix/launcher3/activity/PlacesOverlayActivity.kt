/*
 * Shows a search field above a list of place suggestions and returns the tapped suggestion to the
 * caller. Typed text goes through SearchTextWatcher. The view model's searchResults are handled by
 * AutocompleteResultHandler, and ForecastLocationQuery observes the adapter's data changes.
 * Tapping an item calls bind, which returns the LocationResult under "location_result" with
 * RESULT_OK and finishes the activity. Any other way out keeps the cancelled default.
 */
package com.belmerix.launcher3.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.internal.Q_2
import com.belmerix.launcher3.R
import com.belmerix.launcher3.location.LocationResult
import app.locations.list.ViewBinder
import app.location2.AutocompleteResultHandler
import locationselect.BasePlacesActivity
import locationselect.ForecastLocationQuery
import app.location2.LocationViewModel
import locationselect.PlacesAdapter
import app.location2.SearchTextWatcher
import app.observers.FunctionObserver
import app.tasks.TaskRunner

class PlacesOverlayActivity : BasePlacesActivity(), ViewBinder {
    lateinit var placesAdapter: PlacesAdapter
    val viewModel: LocationViewModel by viewModels()
    val handler = Handler(Looper.getMainLooper())
    val pendingRunnable = TaskRunner(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(DEFAULT_RESULT)
        Glide.with(this)
        placesAdapter = PlacesAdapter(
            this, this
        )
        placesAdapter.registerAdapterDataObserver(ForecastLocationQuery(this, placesAdapter))
        setContentView(2131558443)
        findViewById<View>(android.R.id.home)?.setOnClickListener(Q_2(this, 4))
        val searchText = findViewById<EditText>(R.id.location_search)
        searchText?.addTextChangedListener(SearchTextWatcher(searchText, this, 0))
        searchText?.requestFocus()
        val placesList = findViewById<RecyclerView>(R.id.list)
        placesList?.adapter = placesAdapter
        viewModel.searchResults.observe(
            this,
            FunctionObserver(4, AutocompleteResultHandler(this))
        )
    }

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }

    /**
     * item has to be a LocationResult, otherwise the cast throws before any result is set.
     */
    override fun bind(view: View, item: Any) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("location_result", item as LocationResult)
        )
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Removing pendingRunnable from the main-thread handler drops any queued run of it, so it
        // cannot fire while the activity is paused.
        handler.removeCallbacks(pendingRunnable)
    }
}
