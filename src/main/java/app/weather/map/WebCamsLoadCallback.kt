/*
 * Turns a webcam search response into map markers and keeps fragment.markers as the map from each
 * webcam to its marker. Each new webcam gets a resized marker icon and carries the webcam as its
 * tag, which the info window and click handling read. Webcams missing from a later response lose
 * their markers, while failed or empty responses leave existing markers untouched.
 */
package app.weather.map

import android.graphics.Bitmap
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import retrofit2.Response
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse
import timber.log.Timber

class WebCamsLoadCallback(val fragment: AbstractMapFragment, val map: GoogleMap) :
    (Response<WebCamsResponse>) -> Unit {

    override fun invoke(response: Response<WebCamsResponse>) {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            Timber.e("loadWebCams: error loading web cams, ${response.message()}")
            Toast.makeText(
                fragment.requireActivity(),
                "WebCam service unavailable",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // An empty list returns here, before the removal pass, so markers from earlier loads stay
        // on the map.
        if (body.result.webcams.isEmpty()) return

        val webcams = body.result.webcams
        webcams.forEach { webCam ->
            if (fragment.markers.containsKey(webCam)) return@forEach

            // Both coordinates must be present, because the !! throws NullPointerException when
            // either is null.
            val position = LatLng(webCam.location?.latitude!!, webCam.location?.longitude!!)

            // The theme wrapper lets the drawable resolve theme attributes from the activity.
            val drawable = ContextCompat.getDrawable(
                ContextThemeWrapper(
                    fragment.requireActivity(),
                    fragment.requireActivity().theme
                ), R.drawable.webcam_marker
            )
            val bmp = com.bumptech.glide.c_2.d(drawable)
            val finalSize = 44f
            val widthRatio: Float = finalSize / bmp.width.toFloat()
            val heightRatio: Float = finalSize / bmp.height.toFloat()
            // The larger ratio brings the smaller side to 44 px. For example, an 88×132 bitmap
            // gives ratios 0.5 and 0.333, so it scales to 44×66.
            val resizeRatio = widthRatio.coerceAtLeast(heightRatio)
            val resizedMarkerBmp = Bitmap.createScaledBitmap(
                bmp,
                (bmp.width * resizeRatio).toInt(),
                (bmp.height * resizeRatio).toInt(),
                true
            )

            val markerOptions = MarkerOptions()
                .position(position)
                .title(webCam.title)
                .icon(BitmapDescriptorFactory.fromBitmap(resizedMarkerBmp))

            val marker = map.addMarker(markerOptions)
            // addMarker can return null, so only markers that were actually added are tagged and
            // recorded.
            if (marker != null) {
                marker.tag = webCam
                fragment.markers[webCam] = marker
            }
        }

        // Remove markers of webcams that are no longer part of the response
        if (fragment.markers.isNotEmpty()) {
            // Removing entries through the iterator avoids a ConcurrentModificationException while
            // walking the map.
            val it = fragment.markers.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if (!webcams.contains(entry.key)) {
                    entry.value?.remove()
                    it.remove()
                }
            }
        }
    }
}
