/*
 * Hosts one of several map fragments chosen by MapType, with a toolbar spinner for switching
 * between them. onCreate resolves the map center and then the type, each in priority order from
 * saved state, intent extras and a deep link. It inflates the layout and fills the spinner with
 * type titles in ordinal order, and on a fresh start it shows the chosen fragment. setDisplayedMap
 * records the current type and swaps the matching fragment into the container. onSaveInstanceState
 * writes the center and the type ordinal so that onCreate can restore them on recreation.
 */
package com.belmerix.weather.lib.activity.map

import android.os.Bundle
import android.view.MenuItem
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.weather.databinding.ToolbarSpinnerBinding
import app.weather.map.AirNowFragment
import app.weather.map.HurricaneMapFragment
import app.weather.map.MapBaseActivity
import app.weather.map.MapStyleAdapter
import app.weather.map.MapType
import app.weather.map.MapTypeSelectedListener
import app.weather.map.WeatherMapFragment
import app.weather.map.WeatherMapFragment2
import app.weather.map.WeatherMapsHost
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.lib.R
import timber.log.Timber

class WeatherMapsActivity : MapBaseActivity(), WeatherMapsHost {

    override lateinit var locationManager: LocationManager
    /**
     * Fallback type when no saved state, extra or deep link yields a valid one.
     */
    private var displayedMap: MapType = MapType.DEFAULT
    /**
     * Starts at DEFAULT_CENTER, which also serves as the default for the intent coordinate extras.
     */
    var center: LatLng = DEFAULT_CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins when present, where getDouble returns 0.0 for a missing key. Otherwise
        // the extra is used, falling back to the current center; for example, with no latitude
        // extra, lat stays 40.774672.
        val lat = if (savedInstanceState != null) savedInstanceState.getDouble("latitude") else intent?.getDoubleExtra("latitude", center.latitude) ?: center.latitude
        val lng = if (savedInstanceState != null) savedInstanceState.getDouble("longitude") else intent?.getDoubleExtra("longitude", center.longitude) ?: center.longitude

        center = LatLng(lat, lng)

        var newMapType: MapType? = null
        if (savedInstanceState != null) {
            // An ordinal is accepted only when it lies in 0 until values().size. For example, -1
            // or a value equal to the count gives null, and the next source is tried.
            val mapTypeValue = savedInstanceState.getInt("map_type", -1)
            newMapType = if (mapTypeValue >= 0 && mapTypeValue < MapType.values().size) {
                MapType.values()[mapTypeValue]
            } else {
                null
            }

        }
        if (newMapType == null) {
            // Also reached when the saved state held an out-of-range ordinal.
            val mapTypeValue = intent?.getIntExtra("map_type", -1) ?: -1
            newMapType = if (mapTypeValue >= 0 && mapTypeValue < MapType.values().size) {
                MapType.values()[mapTypeValue]
            } else {
                null
            }
        }
        // Without an explicit map type, pick one from the deep link's last path segment
        if (newMapType == null) {
            val uri = intent?.data
            val host = uri?.host
            val path = uri?.lastPathSegment
            // Only a URI whose host ends with "weather.app" is mapped. For example, a last
            // segment of "storms" gives STORM_TRACKER, and an unknown segment gives DEFAULT.
            if (uri != null && host != null && host.endsWith("weather.app")) {
                newMapType = when (path) {
                    "aq_index", "aqi" -> MapType.AIR_QUALITY
                    "storm", "storms" -> MapType.STORM_TRACKER
                    "webcams", "cams" -> MapType.WEB_CAMS
                    else -> MapType.DEFAULT
                }
            }
        }

        // Still null only when no source matched, and then the DEFAULT set on the field stays.
        displayedMap = newMapType ?: displayedMap

        val binding: ToolbarSpinnerBinding = DataBindingUtil.setContentView(this, R.layout.activity_weather_maps)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        this.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val spinner = binding.spinner

        val listener: AdapterView.OnItemSelectedListener = MapTypeSelectedListener(this)
        spinner.onItemSelectedListener = listener

        // Labels follow ordinal order, so a spinner position equals a MapType ordinal; the
        // setSelection below relies on this.
        val labels = MapType.values().map { getString(it.titleResId) }
        val adapter = MapStyleAdapter(this, android.R.layout.simple_list_item_1, labels)

        spinner.adapter = adapter
        spinner.setSelection(displayedMap.ordinal)

        // On recreation the fragment manager restores the previous fragment by itself, so
        // replacing it here only on a fresh start avoids building a second one.
        if (savedInstanceState == null) {
            setDisplayedMap(displayedMap)
        }
    }

    /**
     * Records the type that onSaveInstanceState will persist and replaces the container's fragment
     * with a new one built for that type.
     */
    fun setDisplayedMap(newMapType: MapType) {
        Timber.d("setDisplayedMap: ${newMapType.name}")
        this.displayedMap = newMapType

        // The when is an expression over the enum and must be exhaustive, so any new MapType needs
        // a branch here.
        val fragment: Fragment = when (newMapType) {
            MapType.DEFAULT -> WeatherMapFragment2()
            MapType.WEB_CAMS -> {
                val latitude = center.latitude
                val longitude = center.longitude
                WeatherMapFragment().apply {
                    // The map fragment receives its camera through "MapOptions": centered on the
                    // current center at zoom 8, with all gestures and zoom controls enabled.
                    arguments = bundleOf(
                        "MapOptions" to GoogleMapOptions()
                            .camera(CameraPosition.fromLatLngZoom(LatLng(latitude, longitude), 8f))
                            .mapType(GoogleMap.MAP_TYPE_NORMAL)
                            .compassEnabled(true)
                            .rotateGesturesEnabled(true)
                            .scrollGesturesEnabled(true)
                            .tiltGesturesEnabled(true)
                            .zoomControlsEnabled(true)
                            .zoomGesturesEnabled(true)
                    )
                    toggleMarkers()
                }
            }
            MapType.AIR_QUALITY -> {
                val latitude = center.latitude
                val longitude = center.longitude
                // Air quality gets the center as plain latitude and longitude doubles instead of
                // map options.
                AirNowFragment().apply {
                    arguments = Bundle().apply {
                        putDouble("latitude", latitude)
                        putDouble("longitude", longitude)
                    }
                }
            }
            MapType.STORM_TRACKER -> HurricaneMapFragment()
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        // commit schedules the replacement rather than running it at once, and committing after
        // the state has been saved throws IllegalStateException.
        transaction.commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("latitude", center.latitude)
        outState.putDouble("longitude", center.longitude)
        // Stored as an ordinal, which onCreate range-checks when reading it back.
        outState.putInt("map_type", displayedMap.ordinal)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private val DEFAULT_CENTER = LatLng(40.774672, -73.973019) // New York
    }
}
