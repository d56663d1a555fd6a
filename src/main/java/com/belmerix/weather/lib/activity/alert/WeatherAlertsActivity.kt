/*
 * Lists the weather alerts for one forecast location, given as a "forecast_location_id" intent
 * extra. onCreate closes at once when the id is missing. Otherwise it builds the adapter with a
 * click listener and an empty-state observer, binds the layout and recycler view, and subscribes
 * handlers to the view model's location and alerts LiveData. Only after that does it push the id
 * into locationId. The options menu adds a map action whose clicks go to its own listener.
 */
package com.belmerix.weather.lib.activity.alert

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import alerts.ui.AlertItemClickListener
import alerts.ui.AlertsAdapter
import alerts.ui.AlertsBaseActivity
import alerts.ui.AlertsEmptyObserver
import alerts.ui.AlertsUpdateHandler
import alerts.ui.AlertsViewModel
import alerts.ui.OpenMapMenuListener
import app.observers.FunctionObserver
import app.weather.databinding.AnimatedEmptyBinding
import com.belmerix.weather.lib.R
import timber.log.Timber
import utils.AngleUtils

class WeatherAlertsActivity : AlertsBaseActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it and its locationId outlive
     * configuration changes.
     */
    private val viewModel: AlertsViewModel by viewModels()

    /**
     * Assigned only after the id check passes, so code reached after the early finish must not
     * read it.
     */
    internal lateinit var alertsAdapter: AlertsAdapter
    lateinit var binding: AnimatedEmptyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 marks "no id": a null intent and an absent extra both end up here.
        val forecastLocationId = intent?.getLongExtra("forecast_location_id", -1L) ?: -1L
        if (forecastLocationId == -1L) {
            Timber.d("onCreate: must provide a forecast location id as an intent extra")
            finish()
            return
        }

        alertsAdapter = AlertsAdapter(this, AlertItemClickListener(this))
        // Registered before the adapter is attached, so the observer sees every later data change.
        alertsAdapter.registerAdapterDataObserver(AlertsEmptyObserver(this))

        // Kept local while it is configured, then copied to the field below.
        val binding: AnimatedEmptyBinding = DataBindingUtil.setContentView(this, R.layout.activity_weather_alerts)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)

        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)

        binding.recyclerView.apply {
            addItemDecoration(dividerItemDecoration)
            adapter = alertsAdapter
        }
        this.binding = binding

        // One handler class serves both streams, told apart only by its integer argument.
        viewModel.locationLiveData.observe(this, FunctionObserver(9, AlertsUpdateHandler(this, 0)))
        viewModel.alertsLiveData.observe(this, FunctionObserver(9, AlertsUpdateHandler(this, 1)))
        viewModel.locationId.apply {
            // LiveData notifies observers on every set, even with an equal value, so the id is
            // written only when it changes. For example, after a rotation the retained view model
            // already holds the id and nothing is re-emitted.
            if (value != forecastLocationId) {
                value = forecastLocationId
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 1001 is added in code rather than inflated; clicks go to the OpenMapMenuListener
        // set below.
        menu.add(Menu.NONE, 1001, Menu.NONE, R.string.open_map).apply {
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.ic_wxyz_earth)
            // The icon tint comes from a colour looked up for this activity, wrapped as a
            // single-colour state list.
            MenuItemCompat.setIconTintList(this, ColorStateList.valueOf(AngleUtils.getIconTintColor(this@WeatherAlertsActivity)))
            setOnMenuItemClickListener(OpenMapMenuListener(this@WeatherAlertsActivity))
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
}
