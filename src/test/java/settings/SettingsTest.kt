/*
 * Drives the settings screen under Robolectric, opening it through the START_SETTINGS action or
 * the main screen's menu, and checks the work, broadcasts, activities, dialogs and toasts its
 * preferences produce. WidgetHost.start() prepares the app and returns the analytics event list,
 * which is read under its own lock. open() resolves the action to its activity and builds it with
 * that intent. pref() reaches into the preference fragment, and choose() reproduces a dialog or
 * switch change so that change listeners run as on a tap. The developer-mode test counts
 * volume-down presses by advancing the main looper's clock with idle().
 */
package settings

import analytics.getSettings
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.balsikandar.crashreporter.ui.CrashReporterActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.activity.settings.DeveloperOptionsActivity
import com.belmerix.weather.receivers.ToolbarBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import widgets.WidgetHost
import widgets.WidgetHost.app
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The settings screen, from the main screen's menu and through the app's START_SETTINGS action. */
@RunWith(AppTestRunner::class)
class SettingsTest {

    /**
     * Shared with the analytics listener that WidgetHost.start() installs, so it is only read
     * inside synchronized.
     */
    private lateinit var events: MutableList<Pair<String, android.os.Bundle>>

    @Before
    fun setUp() {
        events = WidgetHost.start()
    }

    /**
     * Resolves the intent to the declared activity, then builds CustomContentSettingsActivity with
     * the intent made explicit by class name; the !! fails the test if nothing answers the action.
     */
    private fun open(intent: Intent = Intent("${app.packageName}.intent.action.START_SETTINGS")): CustomContentSettingsActivity {
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return Robolectric.buildActivity(CustomContentSettingsActivity::class.java,
            Intent(intent).setClassName(screen.packageName, screen.name)).setup().get()
    }

    /**
     * Looks in the fragment hosted in fragmentContent and throws if the key is not on the screen.
     */
    private fun <T : Preference> CustomContentSettingsActivity.pref(key: String): T =
        (supportFragmentManager.findFragmentById(R.id.fragmentContent) as PreferenceFragmentCompat).findPreference(key)!!

    /** What the preference's list dialog or switch does with the user's choice. */
    private fun Preference.choose(value: Any) {
        // The value is stored only when the change listener accepts it; a ListPreference takes a
        // String, and any other preference is cast to a switch taking a Boolean.
        if (callChangeListener(value)) if (this is ListPreference) this.value = value as String else (this as TwoStatePreference).isChecked = value as Boolean
    }

    /**
     * single() also asserts that exactly one work item has that unique name.
     */
    private fun work(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single()
    /**
     * Advances the main looper's clock by the given time and runs everything that falls due within
     * it.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aUnitsChangeMakesTheMainScreenReload() {
        val main = Robolectric.buildActivity(CustomContentActivity::class.java, Intent(app, CustomContentActivity::class.java)).setup().get()
        // The menu click must be handled, and the settings request it starts is captured next.
        assertTrue(shadowOf(main).clickMenuItem(10003))
        val request = shadowOf(main).nextStartedActivityForResult
        val settings = open(request.intent)
        val units = settings.pref<ListPreference>("pref_weatherUnits")
        assertEquals("us", units.value)
        units.choose("si")
        // After the choice the summary shows the entry that belongs to si, not the raw value.
        assertEquals(units.entries[units.findIndexOfValue("si")], units.summary)
        // Back must finish the screen with RESULT_OK, and the change must have logged
        // weather_units_changed with si.
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertEquals("si", synchronized(events) { events.single { it.first == "weather_units_changed" } }.second.getString("weather_units"))

        // Delivering the settings' result to the main screen must replace this unique forecast
        // work with a new one under a new id.
        val sync = work("sync_all_forecasts_v2").id
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertNotEquals(sync, work("sync_all_forecasts_v2").id)
    }

    @Test
    fun settingsRescheduleTheirWorkAndOpenThePolicyAndTheLicences() {
        val settings = open()
        assertEquals("1.0", settings.pref<Preference>("pref_version").summary)
        // Choosing 6 reschedules the forecast sync with a six-hour period.
        settings.pref<ListPreference>("pref_weatherUpdateFreq").choose("6")
        assertEquals(TimeUnit.HOURS.toMillis(6), work("sync_all_forecasts_v2").periodicityInfo!!.repeatIntervalMillis)
        // Each notification switch cancels its unique worker when turned off and enqueues it again
        // when turned on.
        for ((key, name) in listOf("notify_morning" to "EnticementMorningWorker", "notify_evening" to "EnticementEveningWorker")) {
            settings.pref<TwoStatePreference>(key).choose(false)
            assertEquals(WorkInfo.State.CANCELLED, work(name).state)
            settings.pref<TwoStatePreference>(key).choose(true)
            assertEquals(WorkInfo.State.ENQUEUED, work(name).state)
        }
        // Offered only to an app without a launcher entry (this one has one); on, it starts the toolbar notification.
        val toolbar = settings.pref<TwoStatePreference>("pref_toolbar_notification")
        assertFalse(toolbar.isVisible)
        toolbar.choose(true)
        // Checking the hidden switch still runs its listener, and the last broadcast must go
        // explicitly to ToolbarBroadcastReceiver with START_TOOLBAR.
        val started = shadowOf(app).broadcastIntents.last()
        assertEquals(ToolbarBroadcastReceiver::class.java.name, started.component?.className)
        assertEquals("${app.packageName}.intent.action.START_TOOLBAR", started.action)

        // The policy opens as a custom tab, with the URL as data plus the session extra.
        settings.pref<Preference>("pref_privacy_policy").performClick()
        val tab = shadowOf(app).nextStartedActivity
        assertEquals(app.getString(R.string.privacy_policy_url), tab.dataString)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        // With activity checking on, the view intent has nothing to resolve to, and the second
        // click must end in the no_browser toast.
        shadowOf(app).checkActivities(true) // no browser
        settings.pref<Preference>("pref_privacy_policy").performClick()
        assertEquals(app.getString(R.string.no_browser), ShadowToast.getTextOfLatestToast())

        settings.pref<Preference>("pref_open_source_software").performClick()
        // Runs pending main-looper work, so that the dialog is shown before it is fetched.
        idle(0)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.os_dlg_title), shadowOf(dialog).title.toString())
        // Searches the dialog's view tree depth-first for the first WebView, returning null if
        // there is none.
        fun web(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        // The licence page is loaded as data with a base URL; the check looks for a listed library
        // and the licence wording.
        val page = shadowOf(web(dialog.window!!.decorView)).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("Gson") && page.contains("Licensed under the Apache License"))
    }

    @Test
    fun sevenQuickVolumeDownPressesTurnOnDeveloperMode() {
        val settings = open()
        // Each press must be consumed and is followed by half a second, which keeps the presses
        // inside the pause that resets the count.
        fun press(times: Int) = repeat(times) {
            assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))
            idle(500)
        }
        press(5)
        assertEquals("5 of 7", ShadowToast.getTextOfLatestToast())
        idle(1000) // a pause of a second starts the count again
        // Six fresh presses reach 6 of 7 without enabling the mode, which shows that the earlier
        // five were dropped.
        press(6)
        assertEquals("6 of 7", ShadowToast.getTextOfLatestToast())
        assertFalse(app.getSettings().getBoolean2("developer_mode", false))
        press(1)
        assertEquals("Developer options enabled", ShadowToast.getTextOfLatestToast())
        assertTrue(app.getSettings().getBoolean2("developer_mode", false))
        // Once the mode is on, further volume-down presses are no longer consumed.
        assertFalse(settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))

        // The debug category, keyed by a string resource, now holds the Developer Options entry
        // first.
        val entry = settings.pref<PreferenceCategory>(app.getString(R.string.pref_category_debug)).getPreference(0)
        assertEquals("Developer Options", entry.title)
        entry.performClick()
        assertEquals(DeveloperOptionsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // the mode is kept: the next visit shows the entry at once
        assertEquals(1, open().pref<PreferenceCategory>(app.getString(R.string.pref_category_debug)).preferenceCount)
    }

    @Test
    fun developerOptionsShareTheIdsAndOpenTheExceptionLog() {
        // Walks from the content view down the last child of each group to the first RecyclerView,
        // then lays it out at 1080 by 1920 so its rows exist as child views.
        val options = Robolectric.buildActivity(DeveloperOptionsActivity::class.java).setup().get()
        val list = options.findViewById<ViewGroup>(android.R.id.content).let { content ->
            generateSequence(content.getChildAt(0) as ViewGroup) { g -> (0 until g.childCount).map { g.getChildAt(it) }.lastOrNull() as? ViewGroup }
                .filterIsInstance<RecyclerView>().first() }.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        // Picks the one laid-out row whose texts, gathered recursively, include the title.
        fun row(title: String): View = (0 until list.childCount).map { list.getChildAt(it) }.single { row ->
            val texts = mutableListOf<String>()
            fun collect(v: View) { if (v is TextView) texts += v.text.toString(); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
            collect(row); title in texts
        }
        assertEquals(4, list.adapter!!.itemCount)

        row("Advertising ID").performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The advertising ID row shares its text as plain text through a chooser that wraps the
        // send intent.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", sent.type)
        // The shared text must equal the summary of the adapter's first item.
        assertEquals((options.adapter.getItem(0) as items.ItemModel).summary, sent.getStringExtra(Intent.EXTRA_TEXT))

        // The exception log row must open the crash reporter's activity.
        row("App Exception Logs").performClick()
        assertEquals(CrashReporterActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
