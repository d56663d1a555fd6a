/*
 * Builds a Google Static Maps URL each time toString is called. The URL carries a centered marker
 * icon at the given coordinate, fixed 512x512 terrain settings, the API key and zoom 5. When
 * pathCoords is set and non-empty, a styled path with an encoded polyline is sent in place of the
 * center parameter; otherwise the map is centered on the marker. Uri.Builder percent-encodes each
 * query value, so the pipes and colons inside the marker and path strings arrive escaped.
 */
package app.weather

import android.net.Uri
import com.bumptech.glide.c_2

class StaticMapUrl(
    private val apiKey: String,
    private val latitude: Double,
    private val longitude: Double
) {
    private val zoom = 5
    /**
     * This is read on every toString call, so it can be set or changed after construction; null
     * and an empty list behave the same.
     */
    var pathCoords: List<Pair<Double, Double?>?>? = null
    override fun toString(): String {
        val builder = Uri.parse(
            "https://maps.googleapis.com/maps/api/staticmap"
        ).buildUpon()
            .appendQueryParameter(
                "markers",
                "anchor:center|icon:https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/hurricane_icon_small.png?alt=media|$latitude,$longitude"
            )
            .appendQueryParameter("size", "512x512")
            .appendQueryParameter("scale", "1")
            .appendQueryParameter("maptype", "terrain")
            .appendQueryParameter("sensor", "true")
            .appendQueryParameter("key", apiKey)
        if (pathCoords == null || pathCoords!!.isEmpty()) {
            builder.appendQueryParameter("center", "$latitude,$longitude")
        } else {
            var pathString = StringBuilder("color:0xFFFFFF33|fillcolor:0xFF000033|weight:2")
            val encodedPathString = StringBuilder("|enc:")
            val encodedCoordPairs: MutableList<String> = ArrayList()
            var prevLng = 0
            var prevLat = 0
            // Each pair is [longitude, latitude], as GeoJSON orders it; the latitude is encoded
            // first. Each coordinate is scaled by 1E5 and truncated, then its delta from the previous
            // point is encoded, starting from 0; for example 25.5 becomes 2550000. A null pair or
            // null second value throws NullPointerException.
            for (p in pathCoords!!) {
                val nextLng = (p!!.first!! * 1E5).toInt()
                val nextLat = (p.second!! * 1E5).toInt()
                // Deltas are taken against the previous point. For pairs (10.0, 20.0) then (10.5,
                // 20.0), the second point adds a latitude delta of 0 and a longitude delta of
                // 50000.
                val encodedLat: String = c_2.e(nextLat - prevLat)
                val encodedLng: String = c_2.e(nextLng - prevLng)
                encodedCoordPairs.add(encodedLat)
                encodedCoordPairs.add(encodedLng)
                prevLng = nextLng
                prevLat = nextLat
            }
            encodedPathString.append(encodedCoordPairs.joinToString(""))
            pathString.append(encodedPathString)
            builder.appendQueryParameter(
                "path", pathString.toString()
            )
        }
        // Zoom is appended last, after either the center or the path parameter.
        return builder
            .appendQueryParameter("zoom", zoom.toString())
            .build()
            .toString()
    }

}
