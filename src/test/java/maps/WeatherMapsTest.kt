/*
 * Drives WeatherMapsActivity through openMaps, mostly against a StubServer that the app is pointed
 * at for tiles and webcams. One test walks the layer spinner, checking the tile URL, the loaded
 * tiles and the visible legend, then toggles the webcam markers. Another maps each deep-link path
 * to the fragment class it shows and checks that a map_type extra overrides the path. The last
 * checks the page each WebView-based map loads for a given place. use closes the server when each
 * block ends.
 */
package maps

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import app.weather.map.AirNowFragment
import app.weather.map.HurricaneMapFragment
import app.weather.map.MapLayer
import app.weather.map.MapType
import app.weather.map.WeatherMapFragment
import app.weather.map.WeatherMapFragment2
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.UrlTileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppTestRunner
import start.runFrames
import stubs.server.StubServer

/** The weather maps screen, its layers and legends, its deep link and its web pages. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherMapsTest {

    /**
     * Builds a VIEW intent with no component, so openMaps resolves the activity from the
     * manifest's intent filters as the system would for a deep link.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://weather.app/$path"))

    @Test
    fun layerSpinnerSwitchesTheTileLayerAndItsLegendAndTheMarkersHideAndShow() {
        StubServer().use { server ->
            server.pointAppAt(app)
            val activity = openMaps(link("webcams"))
            // Lambdas, so the fragment and its map are looked up again on every call; map() is
            // null until the map exists.
            val fragment = { activity.shown as WeatherMapFragment }
            val map = { fragment().map }
            // A layer counts as loaded only when the map has exactly one tile overlay, its
            // provider builds the tile service URL for that layer at x 75, y 96, zoom 8, and the
            // map has fetched tiles for it. Any other overlay count gives false.
            fun tilesOf(layer: MapLayer): Boolean {
                val overlay = map()?.tileOverlays?.singleOrNull() ?: return false
                val url = (overlay.options.tileProvider as UrlTileProvider).getTileUrl(75, 96, 8).toString()
                return url == "${server.baseUrl}v1/owm/maps/tile/$layer/75/96/8" && map()!!.getTiles(overlay).isNotEmpty()
            }
            fun legends(): List<Int> = listOf(R.id.temperature_legend, R.id.precipitation_legend, R.id.cloudiness_legend, R.id.wind_speed_legend)
                .filter { fragment().requireView().findViewById<View>(it).visibility == View.VISIBLE }

            // The first layer, precipitation intensity, fetched from the tile service; and the webcams of the area.
            assertTrue(runFrames(activity, 8000) { tilesOf(MapLayer.PR0) && map()!!.markers.isNotEmpty() })
            // The precipitation-intensity layer shows none of the four legends.
            assertEquals(listOf<Int>(), legends())

            val spinner = fragment().requireView().findViewById<Spinner>(R.id.layer_selector)
            // Layers are picked by their enum ordinal, so the spinner's entries must follow
            // MapLayer order. Each must load its own tiles and show exactly its one legend.
            for ((layer, legend) in listOf(MapLayer.TA2 to R.id.temperature_legend, MapLayer.PA1 to R.id.precipitation_legend,
                    MapLayer.APM to R.id.wind_speed_legend, MapLayer.CLD to R.id.cloudiness_legend)) {
                spinner.setSelection(layer.ordinal)
                assertTrue(layer.name, runFrames(activity) { tilesOf(layer) })
                assertEquals(layer.name, listOf(legend), legends())
            }

            // The centre icon hides the webcam markers; while hidden, moving the map loads none; shown again, they return.
            val markersIcon = fragment().requireView().findViewById<View>(R.id.web_refresh)
            markersIcon.performClick()
            assertEquals(0, map()!!.markers.size)
            // zoomIn changes the visible area, which would fetch webcams if markers were shown. A
            // second of frames must still leave none.
            fragment().zoomIn(markersIcon)
            runFrames(activity, 1000)
            assertEquals(0, map()!!.markers.size)
            markersIcon.performClick()
            assertTrue(runFrames(activity) { map()!!.markers.isNotEmpty() })
        }
    }

    @Test
    fun theDeepLinkPathOpensItsMap() {
        // A path and its alias must open the same fragment class. Entries run in insertion order,
        // and each activity is finished before the next opens.
        val expected = mapOf(
            "aq_index" to AirNowFragment::class, "aqi" to AirNowFragment::class,
            "storm" to HurricaneMapFragment::class, "storms" to HurricaneMapFragment::class,
            "webcams" to WeatherMapFragment::class, "cams" to WeatherMapFragment::class,
            "radar" to WeatherMapFragment2::class
        )
        StubServer().use { server ->
            server.pointAppAt(app)
            for ((path, fragment) in expected) {
                val activity = openMaps(link(path))
                runFrames(activity, 200)
                assertEquals(path, fragment, activity.shown!!::class)
                activity.finish()
            }
            // An explicit map type wins over the link.
            val activity = openMaps(link("storms").setClass(app, WeatherMapsActivity::class.java).putExtra("map_type", MapType.AIR_QUALITY.ordinal))
            runFrames(activity, 200)
            assertEquals(AirNowFragment::class, activity.shown!!::class)
        }
    }

    @Test
    fun radarAirQualityAndHurricanePagesLoadTheirUrls() {
        // As the main screen's radar card opens it: at the location, on the radar.
        val intent = Intent(app, WeatherMapsActivity::class.java)
            .putExtra("latitude", 25.7617).putExtra("longitude", -80.1918).putExtra("map_type", MapType.DEFAULT.ordinal)
        val activity = openMaps(intent)
        // The WebView is either the fragment's root view or its web_view child. lastLoadedUrl is
        // the last URL passed to loadUrl.
        fun page(): String? = (activity.shown?.view as? WebView ?: activity.shown?.view?.findViewById<WebView>(R.id.web_view))
            ?.let { shadowOf(it).lastLoadedUrl }
        runFrames(activity, 200)
        // The radar URL prints the coordinates with five decimals (25.7617 becomes 25.76170),
        // while the air-quality URL below keeps them as given, so each page formats them its own
        // way.
        assertEquals("https://api.mobileradarservices.com/?zoom=8&lat=25.76170&long=-80.19180", page())

        // The toolbar's map spinner switches the page.
        val spinner = activity.findViewById<Spinner>(R.id.layers_spinner)
        spinner.setSelection(MapType.AIR_QUALITY.ordinal)
        runFrames(activity, 200)
        assertEquals("https://fire.airnow.gov/?zoom=8&lat=25.7617&lng=-80.1918", page())
        spinner.setSelection(MapType.STORM_TRACKER.ordinal)
        runFrames(activity, 200)
        assertEquals("http://hurricane.dsig.net/", page())
    }
}
