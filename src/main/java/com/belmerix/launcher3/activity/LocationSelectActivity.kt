/*
 * Lets the user pick a location on a Google map, either by tapping the map, by using the device's
 * last known position, or by searching in PlacesOverlayActivity. A latitude/longitude pair in the
 * starting intent seeds selectedLatLng. Map taps push the coordinate into the view model's
 * locationInput, and the view model's locations LiveData is handled by GeocodeResultHandler. The
 * current-location button checks fine location permission first, and the number of denials is
 * counted in the "perm" prefs. While googleMap is null, the map is requested asynchronously in
 * onResume.
 */
package com.belmerix.launcher3.activity

import analytics.logEvent
import analytics.requestFineLocationPermission
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.facebook.login.e_2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.belmerix.launcher3.R
import dialogs.PermissionDialogBuilder
import listeners.LocationTaskListener
import app.location2.BaseMapActivity
import app.location2.GeocodeResultHandler
import app.location2.LocationSelectCallbacks
import app.location2.LocationSelectMapCallback
import app.location2.LocationViewModel
import app.observers.FunctionObserver
import utils.AngleUtils

class LocationSelectActivity : BaseMapActivity(), View.OnClickListener,
    GoogleMap.OnMapClickListener {
    var viewBinding: Snackbar? = null
    lateinit var overlayView: View
    var fusedLocationClient: FusedLocationProviderClient? = null
    val placesLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            LocationSelectCallbacks(this)
        )
    val viewModel: LocationViewModel by viewModels()
    var googleMap: GoogleMap? = null
    var selectedLatLng: LatLng? = null
    var permissionToast: Toast? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting with RESULT_CANCELED means that leaving without choosing reports a cancelled
        // result to the caller.
        setResult(DEFAULT_RESULT)
        intent?.let {
            // Both extras must be present, otherwise no point is preselected. The getDoubleExtra
            // defaults apply only if a key holds a value that is not a double.
            if (it.hasExtra("latitude") && it.hasExtra("longitude")) {
                val latitude =
                    it.getDoubleExtra(
                        "latitude",
                        41.026863
                    )
                val longitude =
                    it.getDoubleExtra(
                        "longitude",
                        -98.155058
                    )
                selectedLatLng = LatLng(latitude, longitude)
            }
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        setContentView(2131558440)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        overlayView = findViewById(R.id.overlay_view)
        findViewById<View>(R.id.location_button).setOnClickListener(this)
        viewModel.locations.observe(
            this, FunctionObserver(
                3, GeocodeResultHandler(
                    this
                )
            )
        )
    }

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }

    fun requestCurrentLocation() {
        // Request code 2121 ties this permission request to the handling in
        // onRequestPermissionsResult.
        if (!AngleUtils.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestFineLocationPermission(2121)
        } else {
            // The outcome of the last-known-location task goes to LocationTaskListener rather than
            // being read here.
            fusedLocationClient?.lastLocation?.addOnCompleteListener(
                LocationTaskListener(
                    this,
                    3
                )
            )
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.location_button) {
            requestCurrentLocation()
        }
    }

    override fun onMapClick(latLng: LatLng) {
        // Previous map content is cleared before the camera moves to the tapped point.
        googleMap?.clear()
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        with(viewModel.locationInput) {
            val oldValue = value
            // The value is assigned only on change, so tapping the same coordinate twice does not
            // notify locationInput observers a second time.
            if (oldValue != latLng) {
                value = latLng
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2121) {
            // An empty grantResults array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logEvent("location_permission_granted", null)
                requestCurrentLocation()
            } else {
                logEvent("location_permission_denied", null)
                // The count is read before it is incremented. The first three denials show the
                // toast and store 1, 2 and 3. From the fourth denial on, the stored 3 selects the
                // settings dialog and the count stops growing.
                if (getSharedPreferences("perm", MODE_PRIVATE).getInt(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        0
                    ) >= 3
                ) {
                    val d = PermissionDialogBuilder.build(
                        this, "Permission Required",
                        "Location permission is needed to find your current location. To grant location permission tap '" + getString(
                            android.R.string.ok
                        ) + "' and on the following screen select 'Permissions', then 'Location', and finally 'Allow'.",
                        e_2(
                            this, 1
                        )
                    )
                    d.show()
                } else {
                    var count =
                        getSharedPreferences("perm", MODE_PRIVATE).getInt(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            0
                        )
                    count++
                    getSharedPreferences("perm", MODE_PRIVATE).edit().putInt(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        count
                    ).apply()
                    // Cancelling the previous toast keeps quick repeated denials from queuing
                    // several toasts.
                    permissionToast?.cancel()
                    permissionToast =
                        Toast.makeText(
                            this, 2131886901, Toast.LENGTH_SHORT
                        )
                    permissionToast?.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Once googleMap is non-null, returning to the activity does not request the map again.
        if (googleMap == null) {
            val mapFragment =
                supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
            mapFragment?.getMapAsync(LocationSelectMapCallback(this))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131623936, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            onBackPressed()
        } else if (itemId == R.id.confirm_button) {
            try {
                // The confirm item opens the search overlay, whose result is handled by
                // LocationSelectCallbacks. If launching throws, a short toast is shown instead.
                placesLauncher.launch(Intent(this@LocationSelectActivity, PlacesOverlayActivity::class.java))
            } catch (e: Exception) {
                Toast.makeText(
                    this@LocationSelectActivity,
                    2131886892,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }
}
