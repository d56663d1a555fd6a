/*
 * Robolectric tests of the manage-locations screen, run against the stub location service. setUp
 * clears the app's location table and saves three rows, with Shanghai as the current location that
 * cannot be removed. open() follows the real path: the main activity's home item starts the screen
 * for a result, and the screen is built from that intent with the main activity as its caller. The
 * tests cover list order and returning a tapped row, long-press removal and pull-to-refresh sync
 * work, and search suggestions fed by typing or by speech.
 */
package locations

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import android.view.MenuItem
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.model.ForecastLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import start.AppTestRunner
import start.idleUntil

/** The saved locations, reached from the main screen, with the city search of the location service (stubs/data/cities.csv). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h1000dp")
class ManageLocationsTest {

    /**
     * The saved rows carry the database ids given by Places.save, in save order: Shanghai at 0,
     * Paris at 1 and Berlin at 2.
     */
    private lateinit var saved: List<ForecastLocation>

    @Before
    fun setUp() {
        // Places.init runs before saving because the app keeps one database for the whole process,
        // so rows from an earlier test would otherwise still be listed.
        Places.init()
        saved = Places.save(Places.shanghai(), Places.place("Paris, Ile-de-France", 48.86, 2.35),
            Places.place("Berlin, Berlin", 52.52, 13.40))
    }

    /**
     * The main activity is returned as well, so a test can hand it the screen's result.
     */
    private fun open(): Pair<CustomContentActivity, ActivityController<ManageLocationsActivity>> {
        val main = Robolectric.buildActivity(CustomContentActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(android.R.id.home)
        // nextStarted skips result starts of other classes and fails the test if no start of the
        // manage screen is queued.
        val request = Places.nextStarted(main, ManageLocationsActivity::class.java)
        val controller = Robolectric.buildActivity(ManageLocationsActivity::class.java, request.intent)
        // This is set before setup, so the screen runs with the main activity as its caller, as
        // after a real start for a result.
        shadowOf(controller.get()).setCallingActivity(main.componentName)
        return main to controller.setup()
    }

    /** The headers and names in the list (not the temperatures, which the app's sync fills in). */
    private fun names(screen: ManageLocationsActivity) = Places.texts(screen.binding.recyclerView).filter { !it.endsWith("°") }

    @Test
    fun listsTheCurrentLocationFirstAndReturnsTheTappedOne() {
        val (main, controller) = open()
        val screen = controller.get()
        // The list fills asynchronously; five entries means both headers and all three names.
        idleUntil { names(screen).size >= 5 }
        // The saved rows are not listed in save order: Paris was saved before Berlin but is shown
        // after it.
        assertEquals(listOf("Current location", "Shanghai, Shanghai", "Saved locations", "Berlin, Berlin", "Paris, Ile-de-France"), names(screen))

        // row returns the list child that has any visible text starting with "Paris".
        Places.row(screen.binding.recyclerView, "Paris").performClick()
        assertTrue(screen.isFinishing)
        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result is passed to the main activity by hand, and the test then waits until the
        // main activity's view model holds Paris's id.
        shadowOf(main).receiveResult(Intent(main, ManageLocationsActivity::class.java), result.resultCode, result.resultIntent)
        idleUntil { main.forecastLocationViewModel.forecastLocationIdLiveData.value == saved[1].id }
    }

    @Test
    fun longPressRemovesOnlyARemovableLocationAndPullRefreshesAll() {
        val screen = open().second.get()
        idleUntil { names(screen).size >= 5 }
        // Shanghai was saved with isRemovable = false, so its long press is not consumed, while
        // Berlin's is.
        assertFalse(Places.row(screen.binding.recyclerView, "Shanghai").performLongClick())
        assertTrue(Places.row(screen.binding.recyclerView, "Berlin").performLongClick())
        // The popup's list is the first ListView found in the content view of the latest popup
        // window.
        val menu = Places.latestPopupList()
        assertEquals(1, menu.adapter.count)
        assertEquals("Remove", (menu.adapter.getItem(0) as MenuItem).title)
        menu.performItemClick(null, 0, 0)
        idleUntil { "Berlin, Berlin" !in names(screen) }
        // Keeping only texts that contain a comma drops the two headers.
        assertEquals(listOf("Shanghai, Shanghai", "Paris, Ile-de-France"), names(screen).filter { ',' in it })

        val work = WorkManager.getInstance(screen)
        // The ids of the unique sync work from before the pull, which may include work the app
        // queued at start.
        val before = work.getWorkInfosForUniqueWork("sync_all_forecasts_v2").get().map { it.id }
        // a pull hands the layout's listener the refresh
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(screen.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the pull, exactly one piece of this work is unfinished, and its id list differs
        // from the earlier one, so the pull queued new work.
        val after = work.getWorkInfosForUniqueWork("sync_all_forecasts_v2").get().filter { !it.state.isFinished }
        assertEquals(1, after.size)
        assertNotEquals(before, after.map { it.id })
    }

    @Test
    fun threeLettersSuggestCitiesAndTheMicFillsTheSearch() {
        val recognizer = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // No activity handles the speech intent yet, so the first screen hides the mic icon.
        assertEquals(View.GONE, open().second.get().binding.searchIcon.visibility)

        // Registering a handler for the speech intent makes the second screen show the mic.
        shadowOf(Places.app.packageManager).addResolveInfoForIntent(recognizer,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "voice"; name = "voice.Recognizer" } })
        val screen = open().second.get()
        val search = screen.binding.searchText
        // Three letters bring two suggestions, and "Miami, Florida" is first.
        search.setText("Mia")
        idleUntil { screen.adapter.count == 2 }
        assertEquals("Miami, Florida", (screen.adapter.getView(0, null, null) as TextView).text.toString())
        search.setText("Mi")
        // Two letters clear the suggestions at once, so the count is checked without waiting.
        assertEquals(0, screen.adapter.count)

        // the first spoken result becomes the search
        screen.binding.searchIcon.performClick()
        val voice = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.action)
        // Two spoken results are returned, but only the first one, "Berlin", becomes the search
        // text.
        shadowOf(screen).receiveResult(voice.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Berlin", "Burlington")))
        idleUntil { screen.adapter.count == 1 }
        assertEquals("Berlin", search.text.toString())

        // a picked suggestion that is saved already is returned at once
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        // "Berlin" is saved already, so picking it finishes the screen with the stored row: the
        // returned id is saved[2]'s.
        assertTrue(screen.isFinishing)
        assertEquals(saved[2].id, shadowOf(screen).resultIntent.getParcelableExtra<ForecastLocation>("forecast_location")!!.id)
    }
}
