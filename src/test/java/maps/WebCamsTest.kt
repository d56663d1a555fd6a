/*
 * Checks the webcam layer of the weather map against a StubServer whose webcam data the app is
 * pointed at. openWebCams opens the map at a place with the WEB_CAMS type. The sorted marker
 * titles then show which webcams were loaded for the visible area. The first test follows a marker
 * through its info window to the player activity and the page that player loads. The second covers
 * a webcam opened as a web page and a failed webcam request.
 */
package maps

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.weather.map.MapType
import app.weather.map.WeatherMapFragment
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.cam.WebCamPlayerActivity
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.runFrames
import stubs.server.StubServer

/** The webcams of the weather map (stubs/data/webcams.json) and their player. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebCamsTest {

    /** The webcam map at the place, as the main screen's webcam shortcut opens it. */
    private fun openWebCams(lat: Double, lon: Double): WeatherMapsActivity = openMaps(
        Intent(app, WeatherMapsActivity::class.java).putExtra("latitude", lat).putExtra("longitude", lon).putExtra("map_type", MapType.WEB_CAMS.ordinal)
    )

    /**
     * Null while the shown fragment is not a WeatherMapFragment or its map is not ready, so the
     * waits below keep polling.
     */
    private val WeatherMapsActivity.map get() = (shown as? WeatherMapFragment)?.map

    /**
     * Sorted so the comparison does not depend on the order markers were added; with no map it is
     * an empty list.
     */
    private fun WeatherMapsActivity.titles() = map?.markers.orEmpty().map { it.title }.sorted()

    @Test
    fun theVisibleAreasWebcamsShowAsMarkersAndTheInfoWindowPlaysOne() {
        StubServer().use { server ->
            server.pointAppAt(app)
            val activity = openWebCams(25.7617, -80.1918)
            // Equality requires these two titles and no others.
            assertTrue(runFrames(activity, 8000) { activity.titles() == listOf("Miami Beach: South Beach", "Miami: Biscayne Bay") })

            // Moved to New York: the markers follow the visible area.
            activity.map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(40.758, -73.9855), 8f))
            assertTrue(runFrames(activity) { activity.titles() == listOf("New York: Times Square") })

            // A tap on the marker opens its info window: the title and the webcam's thumbnail.
            val marker = activity.map!!.markers.single()
            activity.map!!.performMarkerClick(marker)
            // The info window is reached through its title view's parent, looked up again on each
            // call.
            val window = { activity.shown!!.requireView().findViewById<TextView>(R.id.title).parent as View }
            // Waits for the thumbnail to be set before the title is read.
            assertTrue(runFrames(activity) { window().findViewById<ImageView>(R.id.imageView).drawable != null })
            assertEquals("New York: Times Square", window().findViewById<TextView>(R.id.title).text.toString())

            // A tap on the window plays the webcam's live player.
            window().performClick()
            val played = shadowOf(activity).nextStartedActivity
            assertEquals(WebCamPlayerActivity::class.java.name, played.component!!.className)
            // The player link is built from the server's base URL and the webcam's id; the city
            // travels separately.
            assertEquals("${server.baseUrl}embed/player/1100000001/live", played.getStringExtra("embed"))
            assertEquals("New York", played.getStringExtra("city"))
            val player = Robolectric.buildActivity(WebCamPlayerActivity::class.java, played).setup().get()
            // The player loads its page as data with a base URL, so the page is read from the
            // shadow's record of loadDataWithBaseURL rather than from a loaded URL.
            val page = { shadowOf(player.webView).lastLoadDataWithBaseURL }
            assertTrue(runFrames(player) { page() != null })
            assertEquals(server.baseUrl, page()!!.baseUrl)
            // The player page, with the app's style sheet and without its last script (the banner).
            assertTrue(page()!!.data.contains("player player-live"))
            assertTrue(page()!!.data.contains("file:///android_asset/player_style.css"))
            assertFalse(page()!!.data.contains("banner"))
            assertEquals("New York: Times Square", player.supportActionBar!!.title)
        }
    }

    @Test
    fun aWebcamWithoutAPlayerOpensItsPageAndAFailedLoadSaysSo() {
        StubServer().use { server ->
            server.pointAppAt(app)
            // A place whose only webcam has no player.
            val activity = openWebCams(64.1505, -21.9423)
            assertTrue(runFrames(activity, 8000) { activity.titles() == listOf("Reykjavik: Old Harbour") })
            val marker = activity.map!!.markers.single()
            activity.map!!.performMarkerClick(marker)
            // The info-window click on a webcam without a player starts a VIEW intent for its
            // mobile page and closes the window, so no marker keeps an open info window.
            activity.map!!.performInfoWindowClick(marker)
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("${server.baseUrl}webcam/1100000012?mobile=1", opened.dataString)
            assertNull(activity.map!!.infoWindowMarker)

            // The webcam service answers with an error: a toast, and the markers stay.
            app.getSharedPreferences("ServerValues", 0).edit().putString("webcams_api_base_url", server.baseUrl + "gone/").commit()
            // A small camera move makes the map ask again for the area's webcams.
            activity.map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(64.15, -21.95), 9f))
            assertTrue(runFrames(activity) { ShadowToast.getTextOfLatestToast() == "WebCam service unavailable" })
            // The failed request leaves the markers already on the map in place.
            assertEquals(listOf("Reykjavik: Old Harbour"), activity.titles())
        }
    }
}
