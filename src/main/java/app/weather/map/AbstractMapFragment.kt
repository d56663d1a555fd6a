/*
 * Base for map fragments that show markers for the current viewport. It reads the visible bounds
 * and zoom of the map, asks MapViewModel for markers in that region, and hands the observed result
 * to a WebCamsLoadCallback together with the fragment and the map. A visibility flag switches
 * between loading markers and removing every tracked marker from both the map and the markers
 * table. Once the map is ready, info-window, marker-click and camera-idle events are routed to
 * helper objects that receive this fragment.
 */
package app.weather.map

import androidx.fragment.app.viewModels
import app.webcam.MapViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

abstract class AbstractMapFragment : MapFragmentBase() {
    var selectedMarker: Marker? = null
    var markersVisible = false
    private val mapViewModel by viewModels<MapViewModel>()
    val markers = HashMap<Any, Marker>()

    fun loadMarkersInView() {
        // Nothing is loaded while map is null, that is, before a map is available.
        map?.run {
            val projection = projection
            val visibleRegion = projection.visibleRegion
            val latLngBounds = visibleRegion.latLngBounds
            val northEastLat = latLngBounds.northeast.latitude
            val northEastLon = latLngBounds.northeast.longitude
            val southWestLat = latLngBounds.southwest.latitude
            val southWestLon = latLngBounds.southwest.longitude
            // The zoom is capped at the map's maximum zoom level, so a camera zoom reported above
            // it is never passed to the view model.
            val zoom = cameraPosition.zoom.coerceAtMost(maxZoomLevel)
            mapViewModel.loadMarkers(northEastLat, northEastLon, southWestLat, southWestLon, zoom)
                .observe(viewLifecycleOwner, WebCamsLoadCallback(this@AbstractMapFragment, this))
        }
    }

    fun toggleMarkers() {
        markersVisible = !markersVisible
        if(markersVisible) {
            loadMarkersInView()
        } else {
            markers.forEach { (key, marker) ->
                marker.remove()
            }
            // Clearing the table after removing the markers stops removed markers from being
            // reused on the next toggle.
            markers.clear()
        }
    }


    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        googleMap.setInfoWindowAdapter(WebCamInfoWindowAdapter(this@AbstractMapFragment))
        googleMap.setOnInfoWindowClickListener(MapEventListener(this@AbstractMapFragment))
        googleMap.setOnInfoWindowCloseListener(MapEventListener(this@AbstractMapFragment))
        googleMap.setOnMarkerClickListener(MapEventListener(this@AbstractMapFragment))
        googleMap.setOnCameraIdleListener(MapEventListener(this@AbstractMapFragment))
    }

    companion object
}
