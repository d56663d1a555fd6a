/*
 * Shows a map with a switchable weather tile overlay, a matching legend, and buttons for zooming,
 * locating the user and toggling markers. onCreateView adds a data-bound control layer over the
 * map view from AbstractMapFragment, and wires the spinner and icons to this fragment. The chosen
 * layer lives in mapLayer. setMapLayer swaps the single tile overlay and updates the legend.
 * onMapReady applies the style setting and then calls setMapLayer again, because a layer picked
 * before the map exists cannot add an overlay.
 */
package app.weather.map

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import analytics.getSettings
import analytics.requestFineLocationPermission
import app.location2.DelegatingClickListener
import app.weather.databinding.MapOverlayBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.hasPermission
import com.belmerix.weather.lib.R

internal class WeatherMapFragment : AbstractMapFragment(), MapControlsListener {
    /**
     * The current overlay layer, PR0 until another is picked. It is kept so onMapReady can apply
     * it once the map exists.
     */
    private lateinit var mapLayer: MapLayer
    /**
     * The only overlay this fragment keeps on the map; setMapLayer removes it before adding the
     * replacement.
     */
    private var tileOverlay: TileOverlay? = null
    /**
     * Stays null when the parent view is not a ViewGroup, and then every legend update in
     * setMapLayer is skipped.
     */
    private var binding: MapOverlayBinding? = null

    init {
        mapLayer = MapLayer.PR0
    }

    /**
     * Without fine-location permission this only asks for it and returns, so locateUser has to be
     * triggered again after the user grants it.
     */
    override fun locateUser() {
        if (!hasPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            requireActivity().requestFineLocationPermission(
                NO_FLAG
            )
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // The lookup runs on the IO dispatcher. The host activity must implement
            // WeatherMapsHost, or this cast throws.
            val location = (requireActivity() as WeatherMapsHost).locationManager.getLocation()
            if (location != null) {
                // Camera work goes back to the Main dispatcher. A found fix is copied into a
                // Location, and the camera animates there at zoom 9.
                withContext(Dispatchers.Main) {
                    val loc = Location(
                        ""
                    ).apply {
                        latitude = location.latitude
                        longitude = location.longitude
                    }

                    map?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                loc.latitude,
                                loc.longitude
                            ),
                            9.0f
                        )
                    )
                }
            } else {
                // The failure branch also switches to Main before it touches the activity.
                withContext(Dispatchers.Main) {
                    com.bumptech.glide.d_2.C(
                        R.string.unable_to_resolve,
                        requireActivity()
                    )
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )

        // The overlay is inflated without being attached, then added to the map view's children
        // with addView.
        if (view is ViewGroup) {
            val binding = DataBindingUtil.inflate<MapOverlayBinding>(
                inflater,
                R.layout.fragment_web_cams,
                view,
                false
            )
            // The lifecycle owner ties the layout's binding expressions to the view's lifecycle,
            // and presenter gives those expressions this fragment.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.presenter = this

            // left icon
            binding.leftIcon.setOnClickListener(
                MapControlClickListener(
                    this,
                    0
                )
            )

            // spinner
            binding.spinner.also { spinner: Spinner ->
                spinner.adapter = MapLayerSpinnerAdapter(
                    requireActivity(),
                    MapLayer.values()
                )
                spinner.onItemSelectedListener = LayerSelectedListener(
                    this
                )
            }

            // center icon
            binding.centerIcon.also { centerIcon: ImageView ->
                centerIcon.setOnClickListener(
                    DelegatingClickListener(
                        this,
                        centerIcon,
                        3
                    )
                )

                // set icon
                centerIcon.setImageResource(
                    if (markersVisible)
                        R.drawable.ic_hide_markers
                    else
                        R.drawable.ic_show_markers
                )
            }

            // right icon
            binding.rightIcon.setOnClickListener(
                MapControlClickListener(
                    this,
                    1
                )
            )

            // bottom left
            binding.bottomLeftIcon.setOnClickListener(
                MapControlClickListener(
                    this,
                    2
                )
            )

            // bottom right
            binding.bottomRightIcon.setOnClickListener(
                MapControlClickListener(
                    this,
                    3
                )
            )

            // The binding is stored only after every listener is attached, so setMapLayer sees
            // either null or a fully wired binding.
            this.binding = binding

            view.addView(
                binding.root
            )
        }

        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(
            googleMap
        )

        // Inside the activity's apply block, getSettings, resources and packageName all come from
        // the activity.
        requireActivity().apply {
            // The style setting holds a raw resource name, with tig_blue's full name as the
            // default. getIdentifier turns that name back into an id within this package.
            val mapType = getSettings().getString2(
                "google_map_style",
                resources.getResourceName(
                    R.raw.tig_blue
                )
            )

            resources.getIdentifier(
                mapType,
                "raw",
                packageName
            ).also { mapStyleId ->
                // map style
                map?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireActivity(),
                        mapStyleId
                    )
                )
            }

            // apply selected layer
            setMapLayer(
                mapLayer
            )
        }
    }

    /**
     * Keeps the current centre and animates one zoom level out, for example from 9 to 8. If map is
     * null, nothing happens.
     */
    override fun zoomOut(
        view: View
    ) {
        map?.run {
            cameraPosition.run {
                animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        target,
                        zoom - 1
                    )
                )
            }
        }
    }

    /**
     * Mirrors zoomOut in the other direction: zoom 9 becomes 10 around the current target.
     */
    override fun zoomIn(
        view: View
    ) {
        map?.run {
            cameraPosition.run {
                animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        target,
                        zoom + 1
                    )
                )
            }
        }
    }

    /**
     * Stores the layer first so onMapReady can replay it, then swaps the overlay. Before the map
     * is ready, addTileOverlay is not called and tileOverlay becomes null.
     */
    fun setMapLayer(
            mapLayer: MapLayer
    ) {
        this.mapLayer = mapLayer

        tileOverlay?.apply {
            remove()
        }

        // add updated map overlay to the map
        tileOverlay = map?.addTileOverlay(
            TileOverlayOptions()
                .tileProvider(
                    OwmTileProvider(
                        mapLayer
                    )
                )
                .fadeIn(
                    true
                )
        )

        // update visible legend
        when (this.mapLayer) {
            // Each known group of layers shows exactly one legend, and any other layer hides all
            // four. For example, CLD shows only the cloudiness legend, and APM or APN show only
            // wind speed.
            MapLayer.TA2, MapLayer.TAV,
            MapLayer.PRE, MapLayer.TEMP, MapLayer.WND -> {
                binding?.apply {
                    cloudinessLegend.visibility = View.GONE
                    precipitationLegend.visibility = View.GONE
                    temperatureLegend.visibility = View.VISIBLE
                    windSpeedLegend.visibility = View.GONE
                }
            }

            MapLayer.CLD -> {
                binding?.apply {
                    cloudinessLegend.visibility = View.VISIBLE
                    precipitationLegend.visibility = View.GONE
                    temperatureLegend.visibility = View.GONE
                    windSpeedLegend.visibility = View.GONE
                }
            }
            MapLayer.PAC, MapLayer.PA0, MapLayer.PA1, MapLayer.PA2, MapLayer.PA3 -> {
                binding?.apply {
                    cloudinessLegend.visibility = View.GONE
                    precipitationLegend.visibility = View.VISIBLE
                    temperatureLegend.visibility = View.GONE
                    windSpeedLegend.visibility = View.GONE
                }
            }
            MapLayer.APM, MapLayer.APN -> {
                binding?.apply {
                    cloudinessLegend.visibility = View.GONE
                    precipitationLegend.visibility = View.GONE
                    temperatureLegend.visibility = View.GONE
                    windSpeedLegend.visibility = View.VISIBLE
                }
            }
            else -> {
                binding?.apply {
                    cloudinessLegend.visibility = View.GONE
                    precipitationLegend.visibility = View.GONE
                    temperatureLegend.visibility = View.GONE
                    windSpeedLegend.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * The value handed to requestFineLocationPermission when locateUser finds no permission.
         */
        private const val NO_FLAG = 0
    }
}
