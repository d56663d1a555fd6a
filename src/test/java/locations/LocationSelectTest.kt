/*
 * Tests LocationSelectActivity, the map picker, and PlacesOverlayActivity, its place search. One
 * test follows a widget configuration screen into the picker, taps the map and stores the returned
 * address. Another walks the location-permission flow from repeated denials to a grant. The third
 * checks the search delay and the result passed back through both screens. picker waits for the
 * map to be ready, and snackbarText reads the picker's current snackbar message.
 */
package locations

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.R
import com.belmerix.launcher3.activity.LocationSelectActivity
import com.belmerix.launcher3.activity.PlacesOverlayActivity
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowToast
import standin.location.DeviceLocation
import start.AppTestRunner
import start.idleUntil
import java.time.Duration

/** The map picker and its place search, reached from a widget's configuration screen. */
@RunWith(AppTestRunner::class)
class LocationSelectTest {

    @Before
    fun setUp() {
        Places.init()
        // Seeds two saved places next to Shanghai.
        Places.save(Places.shanghai(), Places.place("Berlin, Berlin", 52.52, 13.40))
    }

    private fun picker() = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get().also {
        // The map arrives asynchronously; the tests need it before tapping or reading markers.
        idleUntil { it.googleMap != null }
    }

    private fun snackbarText(screen: LocationSelectActivity) =
        screen.viewBinding!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()

    @Test
    fun widgetConfigPicksAPlaceByTappingTheMap() {
        val config = Robolectric.buildActivity(ExtendedWeatherConfigActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get()
        idleUntil { config.findViewById<View>(com.belmerix.weather.R.id.button) != null }
        config.findViewById<View>(com.belmerix.weather.R.id.button).performClick()
        val request = Places.nextStarted(config, LocationSelectActivity::class.java)

        val screen = Robolectric.buildActivity(LocationSelectActivity::class.java, request.intent).setup().get()
        idleUntil { screen.googleMap != null }
        assertEquals("Tap the map to choose a location", snackbarText(screen))

        // The tap is near Paris but not on it; the marker is checked at Paris's own coordinates.
        screen.googleMap!!.performMapClick(LatLng(48.80, 2.30))
        idleUntil { screen.googleMap!!.markers.isNotEmpty() }
        assertEquals(LatLng(48.8566, 2.3522), screen.googleMap!!.markers.single().position)
        assertEquals("Location: Paris, Ile-de-France", snackbarText(screen))

        // The snackbar's action confirms the pick, which finishes the picker with the address as
        // its result.
        screen.viewBinding!!.view.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(screen.isFinishing)
        val address = shadowOf(screen).resultIntent.getParcelableExtra<Address>("address")!!
        assertEquals("Paris", address.locality)

        shadowOf(config).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The configuration screen stores the address asynchronously and then records the new
        // location id.
        idleUntil { config.selectedLocationId != 0L }
        assertEquals("Paris, Ile-de-France", Places.stored(config.selectedLocationId)!!.name)
    }

    @Test
    fun myLocationAsksForPermissionAndExplainsAfterThreeDenials() {
        // Fixes the device in New York for the later grant.
        DeviceLocation.set(40.71, -74.00)
        val screen = picker()
        val button = screen.findViewById<View>(R.id.location_button)
        // Four denials: the first three (denial 0 to 2) each show a toast, and the dialog is
        // expected after the fourth.
        repeat(4) { denial ->
            button.performClick()
            val request = shadowOf(screen).lastRequestedPermission
            // Each request must use this same request code, which is also passed back to
            // onRequestPermissionsResult.
            assertEquals(2121, request.requestCode)
            screen.onRequestPermissionsResult(2121, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            if (denial < 3) assertEquals("Location permission denied", ShadowToast.getTextOfLatestToast())
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !dialog.isShowing }
        // The dialog's positive button opens this app's details page in system settings.
        Places.nextPlainStart { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS && it.data.toString() == "package:${Places.app.packageName}" }

        // allowed: the device's location is picked as if tapped
        shadowOf(Places.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The grant is reported by calling the result callback directly, as after a request.
        screen.onRequestPermissionsResult(2121, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { screen.googleMap!!.markers.isNotEmpty() }
        // A granted permission also turns on the map's own location layer.
        assertTrue(screen.googleMap!!.isMyLocationEnabled)
        assertEquals("Location: New York, New York", snackbarText(screen))
    }

    @Test
    fun placeSearchWaitsForThreeLettersAndReturnsThePick() {
        val screen = picker()
        shadowOf(screen).clickMenuItem(R.id.confirm_button)
        val request = Places.nextStarted(screen, PlacesOverlayActivity::class.java)
        val places = Robolectric.buildActivity(PlacesOverlayActivity::class.java, request.intent).setup().get()
        val search = places.findViewById<EditText>(R.id.location_search)
        val list = places.findViewById<RecyclerView>(R.id.list)

        search.setText("Sa")
        // Two letters never start a search, even after 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(places.viewModel.queryInput.value)
        search.setText("San")
        // After 250 ms the query is still unset; it is published between 250 and 350 ms after the
        // last edit, lowercased.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertNull(places.viewModel.queryInput.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("san", places.viewModel.queryInput.value)
        // Four rows are expected for "san"; only the first two are checked, in order.
        idleUntil { list.childCount == 4 }
        assertEquals(listOf("San Antonio, Texas", "San Diego, California"), Places.texts(list).take(2))

        Places.row(list, "San Diego").performClick()
        assertTrue(places.isFinishing)
        // The search screen returns the picked LocationResult; the picker converts it into an
        // Address for its own result.
        assertEquals("San Diego", shadowOf(places).resultIntent.getParcelableExtra<LocationResult>("location_result")!!.name)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(places).resultIntent)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The region of the picked place arrives as the address's adminArea.
        assertEquals("California", shadowOf(screen).resultIntent.getParcelableExtra<Address>("address")!!.adminArea)
    }
}
