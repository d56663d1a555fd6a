package widgets

import analytics.getSettings
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.location.Address
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.locations.WidgetConfigActivity
import com.belmerix.launcher3.activity.LocationSelectActivity
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.ShortcutWeatherConfigActivity
import com.belmerix.weather.lib.appwidget.SimpleWeatherConfigActivity
import com.belmerix.weather.lib.model.ForecastLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil
import widgets.WidgetHost.app
import java.util.Locale

/** A widget's configuration screen, started by the widget host when a widget is placed. */
@RunWith(AppTestRunner::class)
class WidgetConfigTest {

    @Before
    fun setUp() {
        WidgetHost.start()
    }

    private fun <T : WidgetConfigActivity> configure(screen: Class<T>, widgetId: Int?, reconfigure: Boolean = false) =
        Robolectric.buildActivity(screen, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, screen).apply {
            widgetId?.let { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it) }
            if (reconfigure) putExtra("reconfigure", true)
        }).setup().get()

    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)
    private fun label(activity: Activity, row: Int) = rows(activity).getChildAt(row).findViewById<CheckedTextView>(android.R.id.text1)

    @Test
    fun aPlacedWidgetIsBoundToAnAddedLocationWithItsForecast() {
        WidgetHost.store(ForecastLocation(name = "Denver, Colorado", lat = 39.74, lon = -104.99))
        val widgetId = WidgetHost.place(ExtendedWeatherWidgetProvider::class.java, R.layout.widget_extended_weather)
        // Until it is configured, the placed widget draws the device's current location; those draws land before the choice.
        val current = WidgetHost.load(WidgetHost.currentLocationId)!!.name
        idleUntil { WidgetHost.text(widgetId, R.id.ui_location_name) == current }
        val activity = configure(ExtendedWeatherConfigActivity::class.java, widgetId)
        // the saved place and the device's current location, by name
        idleUntil { rows(activity)?.childCount == 2 }
        assertEquals("Denver\nColorado", label(activity, 0).text.toString())

        // "Add" opens the map picker; the place it returns is stored, its forecast fetched and it is checked.
        activity.findViewById<android.view.View>(R.id.button).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LocationSelectActivity::class.java.name, picker.component?.className)
        val address = Address(Locale.US).apply { locality = "Austin"; adminArea = "Texas"; latitude = 30.27; longitude = -97.74 }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("address", address))
        idleUntil { rows(activity).childCount == 3 && WidgetHost.load(activity.selectedLocationId)?.forecast != null }
        val austin = WidgetHost.load(activity.selectedLocationId)!!
        idleUntil { label(activity, 0).text.toString() == "Austin\nTexas" && label(activity, 0).isChecked }

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_select))
        assertEquals(austin.id, app.getSettings().getLong2("appwidget_extended_weather_$widgetId", 0))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // the widgets of the provider were told to update, and draw the new location's weather
        idleUntil { WidgetHost.text(widgetId, R.id.ui_location_name) == "Austin, Texas" }
        assertEquals("${Math.round(austin.forecast!!.currentData!!.temp!!)}", WidgetHost.text(widgetId, R.id.ui_current_temp))
    }

    @Test
    fun configurationRules() {
        // No widget id: nothing to configure.
        val invalid = configure(SimpleWeatherConfigActivity::class.java, null)
        assertEquals("Invalid widget id", ShadowToast.getTextOfLatestToast())
        assertTrue(invalid.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(invalid).resultCode)

        // No saved location: the forecast screen opens instead.
        WidgetHost.delete(WidgetHost.load(WidgetHost.currentLocationId)!!)
        val none = configure(SimpleWeatherConfigActivity::class.java, 7)
        idleUntil { none.isFinishing }
        assertEquals(CustomContentActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // One saved location is bound at once, under each widget kind's own key.
        val only = WidgetHost.store(ForecastLocation(name = "Miami, Florida", lat = 25.76, lon = -80.19))
        for ((screen, key) in listOf(SimpleWeatherConfigActivity::class.java to "appwidget_simple_weather_8",
                ShortcutWeatherConfigActivity::class.java to "appwidget_shortcut_weather_8")) {
            val activity = configure(screen, 8)
            idleUntil { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(only.id, app.getSettings().getLong2(key, 0))
        }

        // Reconfiguring lists it, checked; a tap on the checked row clears the choice and "select" does nothing.
        val again = configure(ShortcutWeatherConfigActivity::class.java, 8, reconfigure = true)
        idleUntil { rows(again)?.childCount == 1 }
        assertTrue(label(again, 0).isChecked)
        rows(again).getChildAt(0).performClick()
        idleUntil { !label(again, 0).isChecked }
        shadowOf(again).clickMenuItem(R.id.action_select)
        assertFalse(again.isFinishing)
    }
}
