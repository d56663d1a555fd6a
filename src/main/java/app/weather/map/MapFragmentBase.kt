package app.weather.map

import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

/**
 * A map fragment that asks for its map once its view exists and keeps it in [map] while the view
 * lives. Subclasses set the map up in onMapReady, after calling super.
 */
abstract class MapFragmentBase : SupportMapFragment(), OnMapReadyCallback {
    var map: GoogleMap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
    }

    override fun onDestroyView() {
        map = null
        super.onDestroyView()
    }
}
