/*
 * Supplies a custom window for a map marker, showing its title and snippet in a layout that is
 * inflated anew on each request.
 */
package app.storms

import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.belmerix.weather.lib.R

class StormInfoWindowAdapter constructor(private val fragment: StormMapFragment) :
    GoogleMap.InfoWindowAdapter {
    override fun getInfoContents(marker: Marker): View? {
        // This is never consulted, because getInfoWindow always returns a view.
        return null
    }

    override fun getInfoWindow(marker: Marker): View? {
        val infoView = View.inflate(fragment.requireActivity(), R.layout.layout_info_window, null)
        infoView.findViewById<TextView>(R.id.title_textview).text = marker.title
        infoView.findViewById<TextView>(R.id.description_textview).text = marker.snippet
        return infoView
    }
}
