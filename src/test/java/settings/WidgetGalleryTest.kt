/*
 * Tests the widget gallery reached from the pref_appwidgets settings entry: the entry starts
 * AppWidgetsPreviewActivity, whose cards each ask the home screen to pin their widget provider.
 * WidgetHost supplies the app, the analytics event list, and the widget manager whose pin support
 * the test switches on and off. placed() reads the widget ids bound to a provider. widgetsEntry()
 * builds a new settings screen on each call, so whether the entry is there reflects the pin
 * support at that moment.
 */
package settings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.settings.AppWidgetsPreviewActivity
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil
import widgets.WidgetHost
import widgets.WidgetHost.app

/** The widget gallery of the settings, which asks the home screen to pin a widget. */
@RunWith(AppTestRunner::class)
class WidgetGalleryTest {

    /**
     * Returns null when the settings leave the entry out, as they must once pinning is
     * unsupported.
     */
    private fun widgetsEntry() = Robolectric.buildActivity(CustomContentSettingsActivity::class.java,
        Intent(app, CustomContentSettingsActivity::class.java)).setup().get().supportFragmentManager
        .let { (it.findFragmentById(R.id.fragmentContent) as PreferenceFragmentCompat).findPreference<Preference>("pref_appwidgets") }

    /**
     * Ids of the widgets bound to that provider in this app; the array is empty when none is
     * placed.
     */
    private fun placed(provider: Class<*>) = AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, provider))

    @Test
    fun aCardPinsItsWidgetAndThePinIsLogged() {
        val events = WidgetHost.start()
        // Pin support is switched on before the entry is clicked, since the settings hide the
        // entry without it.
        WidgetHost.widgets.setRequestPinAppWidgetSupported(true)
        widgetsEntry()!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AppWidgetsPreviewActivity::class.java.name, started.component?.className)
        val cards = Robolectric.buildActivity(AppWidgetsPreviewActivity::class.java, started).setup().get().findViewById<ViewGroup>(R.id.container)
        // The cards must come in the order extended, simple, shortcut, checked by their titles.
        assertEquals(listOf(R.string.appwidget_name_extended_weather, R.string.appwidget_name_simple_weather, R.string.appwidget_name_shortcut_weather)
            .map { app.getString(it) }, (0..2).map { cards.getChildAt(it).findViewById<TextView>(R.id.textimage_card_title).text.toString() })

        // Each card's full-map button serves as its pin action.
        fun pin(card: Int) = cards.getChildAt(card).findViewById<View>(R.id.textimage_card_fullmap_button).performClick()
        pin(0)
        // single() shows that one extended widget now exists, and the logged event must carry its
        // id.
        val pinned = placed(ExtendedWeatherWidgetProvider::class.java).single()
        // The event may be logged after the click returns, so the test idles until it appears
        // before reading it.
        idleUntil { synchronized(events) { events.any { it.first == "appwidget_added" } } }
        val added = synchronized(events) { events.single { it.first == "appwidget_added" }.second }
        assertEquals(pinned.toString(), added.getString("id"))
        // (the analytics keep letters, digits and "_")
        assertEquals(ExtendedWeatherWidgetProvider::class.java.name.replace('.', '_'), added.getString("class_name"))
        pin(2)
        // Pinning card 2 must place exactly one shortcut widget.
        assertEquals(1, placed(ShortcutWeatherWidgetProvider::class.java).size)

        // A home screen that can't pin: the gallery says so, and the settings leave the entry out.
        WidgetHost.widgets.setRequestPinAppWidgetSupported(false)
        // With pinning unsupported, the simple-weather card must show a toast instead of pinning.
        pin(1)
        assertEquals(app.getString(2131886892), ShadowToast.getTextOfLatestToast())
        assertNull(widgetsEntry())
    }
}
