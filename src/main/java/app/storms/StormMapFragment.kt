/*
 * Draws one storm, passed as the "storm" argument, on a Google Map: the error cone as a polygon,
 * the past track as a polyline, a marker for each forecast point, and a marker for the current
 * position whose window opens. The cone, track and current points feed one bounds builder, and the
 * camera then animates to fit them. All drawing sits inside runCatching, so any failure silently
 * stops the drawing and keeps whatever was already added.
 */
package app.storms

import app.weather.WeatherUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.R
import java.text.DateFormat
import java.util.Date
import app.weather.map.MapFragmentBase

class StormMapFragment : MapFragmentBase() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Short date and time in the default locale, used for the forecast marker titles.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(
        DateFormat.SHORT, DateFormat.SHORT
    )

    /**
     * Builds the marker snippet shown by StormInfoWindowAdapter. The type line is always present;
     * the movement line needs both direction and speed, and the max wind line needs mapWind. For
     * example, "NW", 12.0 and null give "Type: label\nMovement: NW @ 12.0 MPH".
     */
    private fun buildDescription(
        stormCat: String?, direction: String?, speed: Double?, mapWind: Double?
    ): String {
        val builder = StringBuilder("Type: ${getString(WeatherUtils.getIconLabelRes(stormCat))}")
        if (direction != null && speed != null) {
            builder.append('\n')
            builder.append("Movement: $direction @ $speed MPH")
        }
        if (mapWind != null) {
            builder.append('\n')
            builder.append("Max Wind: $mapWind MPH")
        }
        return builder.toString()
    }


    /**
     * Loads the drawable for the category and rasterizes it at 100 by 100 pixels; the !! throws if
     * getDrawable returns null, and runCatching in onMapReady absorbs that.
     */
    private fun stormIcon(stormCat: String?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(
            ContextCompat.getDrawable(
                requireActivity(), WeatherUtils.getIconDrawableRes(stormCat)
            )!!
                .toBitmap(100, 100)
        )
    }


    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        runCatching {
            with(googleMap) {
                // Every marker on this map, including the current position marker, uses the custom
                // window layout.
                setInfoWindowAdapter(StormInfoWindowAdapter(this@StormMapFragment))
            }
            arguments?.getSerializable("storm")?.let {
                // A non-Hurricane argument makes this cast throw, which ends the drawing.
                val storm = it as HurricaneResponse.Hurricane
                val boundsBuilder = LatLngBounds.Builder()
                val polygonOptions = PolygonOptions()
                    .strokeColor(0x33FFFFFF.toInt())
                    .fillColor(0x33FF0000.toInt())
                // Only the first ring of the cone is drawn; each pair holds longitude at index 0
                // and latitude at index 1.
                storm.errorCones?.coordinates?.get(0)?.forEach { item ->
                    val lat = item[1].toDouble()
                    val lng = item[0].toDouble()
                    val polyPoint = LatLng(lat, lng)
                    boundsBuilder.include(polyPoint)
                    polygonOptions.add(polyPoint)
                }
                // The polygon is added only when the cone produced at least one point.
                polygonOptions.points.size.takeIf {
                    it > 0
                }?.let {
                    googleMap.addPolygon(polygonOptions)
                }

                val polylineOptions = PolylineOptions()
                    .color(0x33FFFFFF.toInt())
                // map is used only for its side effects; track points missing a latitude or
                // longitude are skipped instead of failing.
                storm.track?.map { item ->
                    item.loc?.run {
                        if (lat != null && `long` != null) {
                            LatLng(lat!!, `long`!!)
                        } else {
                            null
                        }
                    } ?.let { latLng ->
                        boundsBuilder.include(latLng)
                        polylineOptions.add(latLng)
                    }
                }
                polylineOptions.points.size.takeIf { it > 0 }?.let {
                    googleMap.addPolyline(polylineOptions)
                }

                // Forecast points need a latitude, a longitude and a timestamp. They are not added
                // to the bounds, so the camera may not frame them.
                storm.forecast?.forEach { item ->
                    val lat = item.loc?.lat
                    val lng = item.loc?.`long`
                    if (lat != null && lng != null && item.timestamp != null) {
                        // The timestamp is read as seconds and scaled to milliseconds for Date, so
                        // 90 becomes 90000; the anchor of 0.5, 0.5 centers the icon on the point.
                        googleMap.addMarker(
                            MarkerOptions()
                                .position(
                                    LatLng(lat, lng)
                                )
                                .icon(stormIcon(item.details?.stormCat))
                                .anchor(.5f, .5f)
                                .title(
                                    dateFormat.format(
                                        Date(item.timestamp!!.toLong() * 1000)
                                    )
                                )
                                .snippet(
                                    buildDescription(
                                        stormCat = item.details?.stormCat,
                                        direction = item.details?.movement?.direction,
                                        speed = item.details?.movement?.speedMPH,
                                        mapWind = item.details?.windSpeedMPH
                                    )
                                )
                        )
                    }
                }

                // add current position
                if (storm.currentPosition?.loc?.lat != null && storm.currentPosition?.loc?.`long` != null) {
                    boundsBuilder.include(
                        LatLng(
                            storm.currentPosition?.loc!!.lat!!,
                            storm.currentPosition?.loc!!.`long`!!
                        )
                    )
                    // The title depends on isActive: an active storm labels this as its latest
                    // position, and any other storm labels it as its initial position.
                    val marker = googleMap.addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    storm.currentPosition!!.loc!!.lat!!,
                                    storm.currentPosition!!.loc!!.`long`!!
                                )
                            )
                            .icon(stormIcon(storm.currentPosition?.details?.stormCat))
                            .anchor(.5f, .5f)
                            .title(
                                if (storm.isActive) {
                                    getString(R.string.latest_storm_position)
                                } else {
                                    getString(R.string.initial_storm_position)
                                }
                            )
                            .snippet(
                                buildDescription(
                                    stormCat = storm.currentPosition?.details?.stormCat,
                                    direction = storm.currentPosition?.details?.movement?.direction,
                                    speed = storm.currentPosition?.details?.movement?.speedMPH,
                                    mapWind = storm.currentPosition?.details?.windSpeedMPH
                                )
                            )
                    )
                    // Only this marker's window is opened by the code.
                    marker?.showInfoWindow()
                }
                // LatLngBounds.Builder.build throws when nothing was included, for example for a
                // storm with no cone, no track and no current position; runCatching absorbs that,
                // and the camera stays where it is.
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                        com.bumptech.glide.c_2.c(24)))
            }
        }
    }

}
