/*
 * Runs the storm screens against a StubServer that setUp points the app at; one server is shared
 * by every test through the lazy companion value. Tests open WeatherStormsActivity, pick each page
 * fragment by its status argument once it has a binding, and read storm names from card bindings
 * and TextViews. The cache test writes the app's hurricane_cache JSON file and ages it to decide
 * whether the service is asked. stormsFromServer fetches the served storms once through the app,
 * then deletes the cache so the next open asks again.
 */
package alerts

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import app.storms.StormMapFragment
import app.weather.WeatherUtils
import app.storms.WeatherStormsFragment
import app.weather.databinding.HurricaneCardBinding
import com.belmerix.weather.R
import com.belmerix.weather.api.model.HurricaneResponse.Hurricane
import com.belmerix.weather.lib.activity.storms.WeatherStormActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppTestRunner
import start.runFrames
import stubs.server.StubServer
import java.io.File
import java.sql.Timestamp

/**
 * The storms screen (active and recent pages) with the storms of the hurricane service stand-in
 * (stubs/data/storms.json: Amara and Kanoa active, Corliss past), its 30-minute cache, and the storm map.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class StormsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The file the app reads and writes as its storm cache; its modification time decides whether
     * it is still fresh.
     */
    private val cache get() = File(app.externalCacheDir, "hurricane_cache")

    @Before
    fun setUp() {
        // App requests must be routed to the server before any screen opens.
        server.pointAppAt(app)
    }

    private fun openStorms(): WeatherStormsActivity =
        Robolectric.buildActivity(WeatherStormsActivity::class.java, WeatherStormsActivity.createIntent(app)).setup().get()

    /**
     * Status 0 is the active page and 1 the recent page, matching the tab order. A fragment whose
     * view is gone has a null binding and is skipped, so only a live page is returned.
     */
    private fun page(activity: WeatherStormsActivity, status: Int): WeatherStormsFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<WeatherStormsFragment>()
            .firstOrNull { it.arguments?.getInt("status") == status && it.binding != null }

    /** The storm cards of the active page, top to bottom. */
    private fun cards(page: WeatherStormsFragment): List<HurricaneCardBinding> {
        val list = page.binding!!.recyclerView
        // Children whose binding is not a HurricaneCardBinding are dropped, and only attached
        // children are visited, so this lists the cards currently laid out.
        return (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? HurricaneCardBinding }
    }

    @Test
    fun stormListShowsActiveAndRecentStormsAndOpensOne() {
        val activity = openStorms()
        val tabs = activity.binding.tabLayout
        assertEquals(listOf("Active storms", "Recent storms"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // runFrames returns whether the condition came true, so the assert fails if two active
        // cards never appear.
        assertTrue(runFrames(activity) { page(activity, 0)?.let { cards(it).size == 2 } == true })
        val active = cards(page(activity, 0)!!)
        // the empty state's animation is loaded, to play when a page has no storms
        assertTrue(runFrames(activity) { page(activity, 0)!!.binding!!.lottieView.composition != null })
        assertEquals(setOf("Amara", "Kanoa"), active.map { it.valueView.text.toString() }.toSet())

        tabs.getTabAt(1)!!.select()
        // texts walks the whole list, so a name is found in whatever row view holds it.
        assertTrue(runFrames(activity) { page(activity, 1)?.binding?.recyclerView?.let { "Corliss" in texts(it) } == true })
        assertTrue(texts(page(activity, 1)!!.binding!!.recyclerView).none { it == "Amara" || it == "Kanoa" })

        tabs.getTabAt(0)!!.select()
        runFrames(activity, 500)
        // The storm handed to the storm screen must be the one named on the tapped card.
        active.first().root.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherStormActivity::class.java.name, next.component?.className)
        assertEquals(active.first().valueView.text.toString(), (next.getSerializableExtra("storm") as Hurricane).name)
    }

    @Test
    fun storedStormsAreSortedAndUsedForHalfAnHourThenAskedForAgain() {
        val served = stormsFromServer()
        val (amara, kanoa, corliss) = listOf("Amara", "Kanoa", "Corliss").map { name -> served.single { it.name == name } }
        val now = System.currentTimeMillis() / 1000
        // at sets a storm's current-position timestamp, in seconds, hoursAgo hours before now. For
        // example, at(kanoa, 6) puts Kanoa six hours behind Amara at 0, so Amara is listed first.
        fun at(storm: Hurricane, hoursAgo: Int) = storm.copy(currentPosition = storm.currentPosition!!.copy(timestamp = now - hoursAgo * 3600))
        // Older is Corliss born one day earlier (86,400,000 ms), so among past storms it sorts
        // after Corliss.
        val older = corliss.copy(name = "Older", birthTimestamp = Timestamp(corliss.birthTimestamp.time - 86_400_000L))
        // A fresh cache is used as it stands (the service is not asked). Active storms: latest position first;
        // past storms: latest birth first.
        cache.writeText(Gson().toJson(listOf(at(kanoa, 6), older, at(amara, 0), corliss)))
        val cached = openStorms()
        assertTrue(runFrames(cached) { page(cached, 0)?.let { cards(it).size == 2 } == true })
        assertEquals(listOf("Amara", "Kanoa"), cards(page(cached, 0)!!).map { it.valueView.text.toString() })
        cached.binding.tabLayout.getTabAt(1)!!.select()
        assertTrue(runFrames(cached) { page(cached, 1)?.binding?.recyclerView?.let { "Older" in texts(it) } == true })
        // Filtering to the two names checks their order even if the page shows other past storms.
        assertEquals(listOf("Corliss", "Older"), texts(page(cached, 1)!!.binding!!.recyclerView).filter { it == "Corliss" || it == "Older" })

        // Older than 30 minutes: the storms come from the service again and are stored anew.
        cache.setLastModified(System.currentTimeMillis() - 31 * 60_000L)
        val fresh = openStorms()
        assertTrue(runFrames(fresh) { page(fresh, 0)?.let { cards(it).size == 2 } == true })
        assertEquals(served.map { it.name }, Gson().fromJson(cache.readText(), Array<Hurricane>::class.java).map { it.name })
    }

    @Test
    fun stormMapShowsConeTrackForecastAndCurrentPosition() {
        val storm = stormsFromServer().first { it.name == "Amara" }
        val activity = Robolectric.buildActivity(WeatherStormActivity::class.java,
            Intent(app, WeatherStormActivity::class.java).putExtra("storm", storm)).setup().get()
        assertEquals("Amara", activity.supportActionBar!!.title.toString())
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StormMapFragment>().single()
        assertTrue(runFrames(activity) { fragment.map?.markers?.isNotEmpty() == true })
        val map = fragment.map!!
        assertEquals(com.google.android.gms.maps.GoogleMap.MAP_TYPE_HYBRID, map.mapType)

        // The cone is the single polygon, with one point per coordinate of the first error-cone
        // ring. The track is the single polyline, with one point per track entry.
        val cone = map.polygons.single().options.points
        assertEquals(storm.errorCones!!.coordinates!![0].size, cone.size)
        assertEquals(storm.track!!.size, map.polylines.single().options.points.size)
        // One marker per forecast point, then the current position, whose window opens at once.
        assertEquals(storm.forecast!!.size + 1, map.markers.size)
        val current = map.markers.last()
        assertEquals(storm.currentPosition!!.loc!!.lat!!, current.position.latitude, 1e-9)
        assertEquals(activity.getString(R.string.latest_storm_position), current.title)
        // infoWindowMarker is the marker whose window is open; the window's views are looked up in
        // the fragment's view.
        assertEquals(current, map.infoWindowMarker)
        val window = fragment.requireView()
        assertEquals(current.title, window.findViewById<TextView>(R.id.title_textview).text.toString())
        val details = storm.currentPosition!!.details!!
        // The expected description is built from the same storm details: category label, then
        // movement direction and speed, then maximum wind, on three lines.
        assertEquals(activity.getString(WeatherUtils.getIconLabelRes(details.stormCat)).let {
            "Type: $it\nMovement: ${details.movement!!.direction} @ ${details.movement!!.speedMPH} MPH\nMax Wind: ${details.windSpeedMPH} MPH"
        }, window.findViewById<TextView>(R.id.description_textview).text.toString())

        // A forecast marker's window shows its time and movement.
        map.performMarkerClick(map.markers.first())
        runFrames(activity, 200)
        assertEquals(map.markers.first(), map.infoWindowMarker)
        assertTrue(window.findViewById<TextView>(R.id.description_textview).text.startsWith("Type: "))
    }

    @Test
    fun stormScreenWithoutItsStormCloses() {
        val activity = Robolectric.buildActivity(WeatherStormActivity::class.java, Intent(app, WeatherStormActivity::class.java))
            .setup().get()
        assertTrue(activity.isFinishing)
        // The screen finishes without setting up its layout, so no container view exists.
        assertNull(activity.findViewById(R.id.container))
    }

    /** The storms the storm screens get, through the app's own loading and cache (then cleared). */
    private fun stormsFromServer(): List<Hurricane> {
        val activity = openStorms()
        // The first open asks the server and stores the cache file, which is read once a row is
        // shown.
        runFrames(activity) { (page(activity, 0)?.binding?.recyclerView?.childCount ?: 0) > 0 }
        return Gson().fromJson(cache.readText(), Array<Hurricane>::class.java).toList().also {
            // Deleting the file and idling the main looper leaves the next open to fetch from the
            // server again.
            cache.delete()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Collects the text of every TextView below a view, depth first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /**
         * Created on first use and shared by every test in the class.
         */
        val server: StubServer by lazy { StubServer() }
    }
}
