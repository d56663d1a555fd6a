/*
 * Shows one hurricane on a map with a toolbar titled by the storm's name. The storm comes from
 * saved state or the launching intent's "storm" extra. The activity finishes at once when neither
 * holds one. On first creation only, it adds a StormMapFragment whose arguments carry the storm,
 * its coordinates and preset GoogleMapOptions.
 */
package com.belmerix.weather.lib.activity.storms

import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.R
import app.weather.databinding.ToolbarBinding
import storms.StormActivityBase
import app.storms.StormMapFragment
import timber.log.Timber

class WeatherStormActivity : StormActivityBase() {

  lateinit var storm: HurricaneResponse.Hurricane

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Saved state is checked before the intent; a value of any other type fails the safe cast and
    // counts as missing.
    storm =
      savedInstanceState?.getSerializable("storm") as? HurricaneResponse.Hurricane
        ?: intent?.getSerializableExtra("storm") as? HurricaneResponse.Hurricane
        ?: run {
          Timber.d("onCreate: must provide storm data")
          finish()
          // Returning right after finish() keeps the rest of onCreate from reading storm, which is
          // never assigned on this path.
          return
        }

    DataBindingUtil.setContentView<ToolbarBinding>(
      this,
      R.layout.activity_weather_storm
    ).apply {
      lifecycleOwner = this@WeatherStormActivity
      setSupportActionBar(toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    supportActionBar?.title = storm.name

    // On recreation the fragment manager restores the existing map fragment, so adding again would
    // stack a second one in the container.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(
          R.id.container,
          StormMapFragment().apply {
            // Latitude and longitude each fall back to a fixed coordinate on their own when the
            // current position or its loc is null.
            val latitude = storm.currentPosition?.loc?.lat
              ?: 40.774672

            val longitude = storm.currentPosition?.loc?.long
              ?: -73.973019

            // The camera is centred on the same latitude and longitude passed separately, at zoom
            // level 8, over a hybrid map with all gestures and zoom controls on.
            arguments = bundleOf(
              "latitude" to latitude,
              "longitude" to longitude,
              "storm" to storm,
              "MapOptions" to GoogleMapOptions()
                .camera(
                  CameraPosition.fromLatLngZoom(
                    LatLng(latitude, longitude),
                    8f
                  )
                )
                .mapType(GoogleMap.MAP_TYPE_HYBRID)
                .compassEnabled(true)
                .rotateGesturesEnabled(true)
                .scrollGesturesEnabled(true)
                .tiltGesturesEnabled(true)
                .zoomControlsEnabled(true)
                .zoomGesturesEnabled(true)
            )
          }
        )
        .commit()
    }
  }

  /**
   * The toolbar's Up button behaves exactly like Back.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      onBackPressed()
      true
    }

    else -> super.onOptionsItemSelected(item)
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }

}
