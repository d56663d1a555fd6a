/*
 * Shows a preview of one picked location and lets the user add it as a forecast location. onCreate
 * reads a LocationResult from saved state or the launching intent and finishes at once if neither
 * has one. Otherwise it builds a removable ForecastLocation from the result's address and
 * coordinates and binds the layout to this activity and an item adapter. It then observes the view
 * model's forecasts and pushes the coordinates into it. onAddForecastLocation reads the
 * ForecastLocation built in onCreate, so it can only run after onCreate has completed normally.
 */
package com.belmerix.weather.lib.activity

import app.adapter.ItemAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.liveData
import app.articles.ResultObserver
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.model.ForecastLocation
import app.weather.databinding.LocationPreviewBaseBinding
import weather.forecast.ui.BaseLocationPreviewActivity
import weather.forecast.ui.ForecastViewModel
import weather.forecast.ui.LocationInsertEmitter
import kotlinx.coroutines.Dispatchers
import app.observers.FunctionObserver
import app.observers.MultiLambda
import retrofit2.Response
import timber.log.Timber

class LocationPreviewActivity: BaseLocationPreviewActivity() {

    /**
     * Scoped to this activity by viewModels, so the same instance and its LiveData survive
     * recreation of the activity.
     */
    val viewModel by viewModels<ForecastViewModel>()
    val callbacks = ItemAdapter(null)
    lateinit var binding: LocationPreviewBaseBinding
    lateinit var locationResult: LocationResult
    lateinit var forecastLocation: ForecastLocation

    /**
     * The insert runs on Dispatchers.Default inside a liveData builder, which only starts once it
     * has an active observer, so the observe call below is what actually starts the insert.
     */
    fun onAddForecastLocation(v: View?){
        Timber.d("onAddForecastLocation: ${v?.id}")
        val data = liveData(Dispatchers.Default) { LocationInsertEmitter(viewModel, forecastLocation).emitInsert(this) }
        data.observe(this, ResultObserver(data, this, this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before the intent extra, and both are read under the key
        // "location_result".
        val locationResult = savedInstanceState?.getParcelable<LocationResult>("location_result")
            ?: intent?.getParcelableExtra<LocationResult>("location_result")
        // Without a result the lateinit fields below stay unset, so the activity ends before any
        // layout is inflated.
        if(locationResult == null){
            Timber.d("onCreate: invalid location result")
            finish()
            return
        }
        this.locationResult = locationResult
        // The address fills in the other fields, and lat and lon are then set from the result's
        // own coordinates.
        forecastLocation = ForecastLocation.createFromAddress(locationResult.toAddress()).apply {
            lat = locationResult.latitude
            lon = locationResult.longitude
            isRemovable = true
        }
        // The binding gets this activity and the callbacks adapter as variables, with this
        // activity as lifecycle owner so bound LiveData follows its lifecycle.
        binding = DataBindingUtil.setContentView<LocationPreviewBaseBinding>(this, R.layout.activity_location_preview).apply {
            lifecycleOwner = this@LocationPreviewActivity
            activity = this@LocationPreviewActivity
            adapter = callbacks
            setSupportActionBar(this.toolbar)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            progressBar.visibility = View.VISIBLE
        }
        @Suppress("UNCHECKED_CAST")
        viewModel.forecasts.observe(this, FunctionObserver(7, MultiLambda(this, 3) as (Result<Response<*>>) -> Unit))
        // Post the coordinates only when they differ from the current ones
        val latLng = LatLng(locationResult.latitude, locationResult.longitude)
        val coordinates = viewModel.coordinates
        // LatLng compares latitude and longitude by value, so an equal pair already held by the
        // surviving view model, for example after a rotation, is left untouched.
        if (coordinates.value != latLng) {
            coordinates.postValue(latLng)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        }else{
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
