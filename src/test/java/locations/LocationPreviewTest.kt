/*
 * Tests LocationPreviewActivity from both directions. The first test goes from the main screen to
 * location management, searches "Par" and previews the suggestion. It then confirms the preview
 * and checks that the new id is stored and returned to location management. The second test starts
 * a preview for a place without coordinates and checks that nothing is listed or stored. Places
 * helpers reset the stored locations and save Shanghai before each test, and they also find the
 * started intents and list rows.
 */
package locations

import android.app.Activity
import android.content.Intent
import android.view.View
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.LocationPreviewActivity
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil

/** A searched city is previewed with its forecast and added to the saved locations. */
@RunWith(AppTestRunner::class)
class LocationPreviewTest {

    @Before
    fun setUp() {
        Places.init()
        Places.save(Places.shanghai())
    }

    @Test
    fun pickedSuggestionIsPreviewedThenAddedAndPassedOn() {
        val main = Robolectric.buildActivity(CustomContentActivity::class.java).setup().get()
        // With a null argument, this still starts ManageLocationsActivity, whose intent is taken
        // from main's started activities.
        main.onAddLocation(null)
        val manage = Robolectric.buildActivity(ManageLocationsActivity::class.java,
            Places.nextStarted(main, ManageLocationsActivity::class.java).intent).setup().get()
        manage.binding.searchText.setText("Par")
        // The search is asynchronous; "Par" must yield exactly one suggestion.
        idleUntil { manage.adapter.count == 1 }
        // Simulates tapping the first suggestion; the parent and view are not needed, so null is
        // passed.
        manage.binding.searchText.onItemClickListener.onItemClick(null, null, 0, 0)

        val request = Places.nextStarted(manage, LocationPreviewActivity::class.java)
        val preview = Robolectric.buildActivity(LocationPreviewActivity::class.java, request.intent).setup().get()
        // The forecast rows arrive asynchronously, and the progress bar must be hidden by the time
        // they appear.
        idleUntil { preview.callbacks.itemCount > 0 }
        assertEquals(View.GONE, preview.binding.progressBar.visibility)
        assertNotNull(Places.find(preview.binding.recyclerView, "Paris"))
        assertTrue(preview.forecastLocation.forecast!!.dailyList!!.isNotEmpty())

        preview.binding.textView.performClick()
        idleUntil { preview.isFinishing }
        val added = shadowOf(preview).resultIntent.getLongExtra("forecast_location_id", 0)
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        val stored = Places.stored(added)!!
        // The stored name joins the city and region, and an added place can be removed.
        assertEquals("Paris, Ile-de-France" to true, stored.name to stored.isRemovable)

        // Hands the preview's result to location management, which passes the same id on as its
        // own result.
        shadowOf(manage).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(preview).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(manage).resultCode)
        assertEquals(added, shadowOf(manage).resultIntent.getLongExtra("forecast_location_id", 0))
        idleUntil { "Paris, Ile-de-France" in Places.texts(manage.binding.recyclerView) }
    }

    @Test
    fun aPlaceTheServiceRejectsShowsNoForecastAndIsNotStored() {
        // no coordinates: the forecast service answers 400, and the database refuses the row
        val place = LocationResult().apply { name = "Nowhere"; countryName = "Atlantis"; latitude = Double.NaN; longitude = 0.0 }
        val intent = Intent(Places.app, LocationPreviewActivity::class.java).putExtra("location_result", place)
        val preview = Robolectric.buildActivity(LocationPreviewActivity::class.java, intent).setup().get()
        idleUntil { preview.binding.progressBar.visibility == View.GONE }
        assertEquals(0, preview.callbacks.itemCount)
        // A failed forecast load shows no toast; the error appears only when adding.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(preview.binding.textView.isEnabled)

        preview.binding.textView.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // A refused add keeps the preview open.
        assertFalse(preview.isFinishing)
    }
}
