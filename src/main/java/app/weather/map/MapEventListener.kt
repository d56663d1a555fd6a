/*
 * Passes map events to the fragment and keeps its selectedMarker in step with the open info
 * window: a marker click records the marker, and closing the window clears it. Camera idle reloads
 * markers only while they are shown and nothing is selected, so an open window is not disturbed.
 * Clicking a window opens the webcam's player or, if no embed is available, its mobile page.
 */
package app.weather.map

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.cam.WebCamPlayerActivity
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse

class MapEventListener(val fragment: AbstractMapFragment) :
    GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnInfoWindowCloseListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        if (fragment.markersVisible && fragment.selectedMarker == null)
            fragment.loadMarkersInView()
    }

    override fun onInfoWindowClick(marker: Marker) {
        val webcam = marker.tag as WebCamsResponse.WebCam?
        if (webcam == null) return

        // Takes the first available embed in the order live, day, month. For example, if live is
        // unavailable and day is available, the day embed is used; if none is available, the
        // result is null.
        val embed = if (webcam.player?.live != null && webcam.player?.live?.isAvailable == true) {
            webcam.player?.live?.embed
        } else if (webcam.player?.day != null && webcam.player?.day?.isAvailable == true) {
            webcam.player?.day?.embed
        } else if (webcam.player?.month != null && webcam.player?.month?.isAvailable == true) {
            webcam.player?.month?.embed
        } else null

        if (!TextUtils.isEmpty(embed)) {
            val context: Context = fragment.requireActivity()
            val title = webcam.title
            val city = webcam.location?.city
            val url = webcam.url?.current?.mobile
            val intent = Intent(context, WebCamPlayerActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("city", city)
            intent.putExtra("url", url)
            intent.putExtra("embed", embed)
            context.startActivity(intent)
            marker.hideInfoWindow()
        } else {
            try {
                val url = webcam.url?.current?.mobile
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivity(intent)
                marker.hideInfoWindow()
            } catch (ex: Exception) {
                Toast.makeText(fragment.requireActivity(), R.string.unknown_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onInfoWindowClose(marker: Marker) {
        fragment.selectedMarker = null
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        fragment.selectedMarker = marker
        // Returning false keeps the map's default behavior of centering on the marker and showing
        // its info window.
        return false
    }
}
