/*
 * Drives the app's main forecast screen under Robolectric through the shared MainScreen helper,
 * which starts the app, opens the screen and reads back logged events and settings. Each test acts
 * as the user would: menu clicks, pull-to-refresh, back presses, permission answers and card taps.
 * It then checks what the screen started, showed, stored or logged. MainScreen.stop runs after
 * every test. Three private helpers carry most of the steps: syncedAfter waits for a forecast
 * sync, deny answers a pending permission request with a denial, and click finds a view by its
 * text and taps it.
 */
package mainscreen

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import app.weather.items.HurricaneListItem
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
import mainscreen.MainScreen.app
import mainscreen.MainScreen.openedForResult
import mainscreen.MainScreen.forecastScreen
import mainscreen.MainScreen.open
import mainscreen.MainScreen.settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil
import start.runFrames
import java.util.concurrent.TimeUnit

/** What the user does on the main screen: its menu, pull-to-refresh, back, the permission prompts, the card actions. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenActionsTest {

    @After
    fun stop() = MainScreen.stop()

    /**
     * Waits until the location stored under current_forecast_location reports an updatedAt later
     * than time, meaning a sync finished after the action. Callers read the clock just before
     * acting, so an earlier sync cannot satisfy the wait. If no location is found for that id, the
     * !! throws inside the wait.
     */
    private fun syncedAfter(time: Long) = idleUntil { MainScreen.location(settings.getLong2("current_forecast_location", 0))!!.updatedAt > time }

    @Test
    fun theMenuRefreshesOrOpensItsScreensAndBackMustBePressedTwice() {
        val screen = forecastScreen()
        val shadow = shadowOf(screen)
        // Both menu item 10001 and the toolbar's home button are expected to open the location
        // manager for a result; openedForResult is read after each click, so each click must start
        // its own request.
        for (item in listOf(10001, android.R.id.home)) {
            shadow.clickMenuItem(item)
            assertEquals(ManageLocationsActivity::class.java.name, openedForResult(screen))
        }
        // The clock is read right before each refresh so that only a sync caused by that refresh
        // passes syncedAfter.
        var time = System.currentTimeMillis()
        screen.refreshActionView!!.performClick()
        syncedAfter(time)
        time = System.currentTimeMillis()
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling its
        // onRefresh directly runs the same code a pull gesture would, without simulating the drag,
        // so this line depends on that field name in the AndroidX class.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(screen.binding!!.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        syncedAfter(time)

        // Settings changed: the cards are cleared until all forecasts are synced again.
        shadow.clickMenuItem(10003)
        // receiveResult needs the very request the screen started, so it is taken from the
        // shadow's queue. Answering it with RESULT_OK and no data is what the asserts below treat
        // as settings changed.
        val settingsRequest = shadow.nextStartedActivityForResult
        assertEquals(CustomContentSettingsActivity::class.java.name, settingsRequest.intent.component!!.className)
        shadow.receiveResult(settingsRequest.intent, Activity.RESULT_OK, null)
        assertTrue(screen.adapter.items.isEmpty())
        assertEquals(View.VISIBLE, screen.binding!!.progressBar.visibility)

        // The first back press only shows the press-twice toast and leaves the screen running.
        screen.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.ab_press_back_twice), ShadowToast.getTextOfLatestToast())
        // 2600 ms of frames is past the 2.5 s window. The next press therefore counts as a first
        // press again and shows the toast, and only the press after it finishes the screen.
        runFrames(screen, 2600)
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse("a press after 2.5 s starts over", screen.isFinishing)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun thePromptsAskForNotificationsThenFineLocationOnceADayThenBackgroundLocation() {
        // Started offline with no permissions passed, unlike the share test, which passes fine
        // location and notifications. open returns a controller so the screen can be paused and
        // resumed later.
        MainScreen.start(online = false)
        val controller = open()
        val screen = controller.get()
        val shadow = shadowOf(screen)
        // Created, it asks for notifications; resumed, for fine location (flagged for a day), which the system answers
        // at once while the first request is open.
        assertTrue(settings.getLong2("notification_perm_prompted_at", 0) > 0)
        // single() requires exactly one notification prompt event, of type shown.
        assertEquals("shown", MainScreen.logged("notification_permission_prompt").single().getString("type"))
        assertTrue(settings.getBoolean2("cc_request_fine_location", false))
        // The fine-location flag is cleared by unique work of the same name, delayed one day.
        // single() requires exactly one such work entry.
        val clear = WorkManager.getInstance(app).getWorkInfosForUniqueWork("cc_request_fine_location").get()
        assertEquals(TimeUnit.DAYS.toMillis(1), clear.single().initialDelayMillis)
        val request = shadow.lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // Waits for the fine-location denial to be logged. deny then answers the notification
        // request that is still open and returns the single permission it named.
        idleUntil { MainScreen.logged("location_permission_denied").isNotEmpty() }
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, deny(screen))

        // the same day: not asked again; Play services are missing here, which is shown and logged
        val title = app.getString(R.string.cc_request_background_location_title)
        // Picks out only the dialogs whose visible texts include the background-location title, so
        // other dialogs the screen shows are ignored.
        fun explained() = ShadowDialog.getShownDialogs().filter { title in MainScreen.texts(it.window!!.decorView) }
        // A pause and resume on the same day. The last request must still be the same object,
        // which shows that no new permission request was made.
        controller.pause().resume()
        assertEquals(request, shadow.lastRequestedPermission)
        assertTrue(explained().isEmpty())
        // Exactly one Play services error has been logged across the creation and this resume.
        assertEquals(1, MainScreen.logged("play_services_error").size)

        // from the next resume on: background location, explained first; a denial opens the app's settings
        controller.pause().resume()
        // single() requires exactly one explaining dialog. Its positive button leads to the
        // permission request, which is only sent once the main looper is idled.
        val dialog = explained().single() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, deny(screen))
        // Drains every started activity still queued and checks the last one taken, which must be
        // this app's details settings page.
        val details = generateSequence { shadow.nextStartedActivity }.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:${app.packageName}", details.dataString)
    }

    @Test
    fun theCardsOpenTheirScreens() {
        val screen = forecastScreen()
        val shadow = shadowOf(screen)
        val list = screen.binding!!.recyclerView
        // The location card, found by its text, opens the location manager for a result, as does
        // the add-location card below.
        click(list, "Miami, Florida")
        assertEquals(ManageLocationsActivity::class.java.name, openedForResult(screen))
        click(list, app.getString(R.string.menu_add_location))
        assertEquals(ManageLocationsActivity::class.java.name, openedForResult(screen))

        // a storm opens the storms list with the storm's page on top
        val storms = screen.adapter.items.indexOfLast { it is HurricaneListItem }
        list.scrollToPosition(storms)
        runFrames(screen, 1000) { list.findViewHolderForAdapterPosition(storms) != null }
        // The tap targets the name of the first storm in that item's sample. It searches only
        // within that item's view, so the same text elsewhere in the list is not hit.
        click(list.findViewHolderForAdapterPosition(storms)!!.itemView, (screen.adapter.items[storms] as HurricaneListItem).sample[0].name)
        // The storm page and the storms list must be returned in this order by
        // nextStartedActivity.
        for (opened in listOf(WeatherStormActivity::class, WeatherStormsActivity::class)) {
            assertEquals(opened.java.name, shadow.nextStartedActivity.component!!.className)
        }
    }

    /** The user denies the open permission request (the system's answer to it); returns the permission asked for. */
    private fun deny(screen: CustomContentActivity): String {
        val shadow = shadowOf(screen)
        // Drains the started-activity queue to reach a permission request, so anything queued
        // beside it is consumed too.
        val request = generateSequence { shadow.nextStartedActivity }.last { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // The result holds every requested name with PERMISSION_DENIED in the matching slot, the
        // same extras a system permission result carries. names.single() then requires the request
        // to have asked for exactly one permission.
        shadow.receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
        return names.single()
    }

    /** Taps the view showing [text] (the nearest one that takes taps). */
    private fun click(root: View, text: String) {
        // Depth-first search, taking children in index order: it returns the first visible
        // TextView whose text equals text exactly. A hidden match is skipped while its siblings
        // are still searched.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var view: View = find(root) ?: error("no $text")
        // Climbs parents until one is clickable, so text inside a card taps the card. If no
        // ancestor is clickable, the climb reaches a parent that is not a View and the cast
        // throws.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }
}
