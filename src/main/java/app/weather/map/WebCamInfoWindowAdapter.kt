/*
 * Builds the whole info window for webcam markers from a layout, showing the thumbnail and title
 * of the webcam held in the marker's tag.
 */
package app.weather.map

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.html.adapter.ImageLoadListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse

class WebCamInfoWindowAdapter(val fragment: AbstractMapFragment) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? {
        // A new view is inflated on every call, and the map shows it as a static snapshot.
        val inflater = View.inflate(fragment.requireActivity(), R.layout.map_marker_info_view, null)

        val webCam = marker.tag as? WebCamsResponse.WebCam
        val image = webCam?.image?.current

        val imageView = inflater.findViewById<ImageView>(R.id.imageView)
        // Animation is disabled so an animated thumbnail loads as a still image, and the marker is
        // handed to the load listener.
        Glide.with(fragment.requireActivity())
            .load(image?.thumbnail)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .override(imageView.width, imageView.height)
            .listener(ImageLoadListener(marker, 1))
            .into(imageView)

        val title = inflater.findViewById<TextView>(R.id.title)
        title.text = webCam?.title

        return inflater
    }

    override fun getInfoContents(marker: Marker): View? {
        // This is never consulted, because getInfoWindow always returns a view.
        return null
    }

}
