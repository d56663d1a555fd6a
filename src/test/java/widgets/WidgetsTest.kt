package widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.provider.AlarmClock
import android.widget.ImageView
import app.weather.WeatherUtils
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.appwidget.AppWidgetClickHandler
import com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppTestRunner
import start.idleUntil
import widgets.WidgetHost.app
import widgets.WidgetHost.text
import widgets.WidgetHost.view
import kotlin.math.roundToInt

/** The three home-screen widgets, drawn in the widget host, and their buttons. */
@RunWith(AppTestRunner::class)
class WidgetsTest {

    @Test
    fun eachWidgetShowsItsLocationsWeatherAndIsRedrawnOnSyncAndClockChanges() {
        WidgetHost.start()
        // Widgets without a location of their own show the device's current location.
        val current = WidgetHost.load(WidgetHost.currentLocationId)!!
        val extended = WidgetHost.place(ExtendedWeatherWidgetProvider::class.java, R.layout.widget_extended_weather)
        val simple = WidgetHost.place(SimpleWeatherWidgetProvider::class.java, R.layout.widget_simple_weather)
        val shortcut = WidgetHost.place(ShortcutWeatherWidgetProvider::class.java, R.layout.widget_shortcut_weather)
        val now = current.forecast!!.currentData!!
        val today = current.forecast!!.dailyList!!.first().tempData!!
        val icon = now.weatherList!!.first().let { WeatherUtils.getWeatherIconRes(it.conditionId!!, it.iconCode) }
        // The updaters draw from a coroutine, and Robolectric's host applies their views on the updater's thread, one
        // view after another: wait for the last one that each updater sets here.
        idleUntil {
            listOf(extended, simple, shortcut).all { text(it, R.id.ui_current_temp) != "-" } &&
                text(extended, R.id.ui_weather_info).isNotEmpty() &&
                listOf(simple, shortcut).all { (view(it, R.id.ui_weather_image) as ImageView).drawable?.let { d -> shadowOf(d).createdFromResId } == icon }
        }
        assertEquals(current.name, text(extended, R.id.ui_location_name))
        assertEquals(now.temp!!.roundToInt().toString(), text(extended, R.id.ui_current_temp))
        assertEquals("H: ${today.tempMax!!.roundToInt()}° L: ${today.tempMin!!.roundToInt()}°", text(extended, R.id.ui_temp_range))
        assertEquals("${now.windSpeed!!.roundToInt()} mph", text(extended, R.id.ui_current_windspeed))
        assertEquals("${now.humidity!!.roundToInt()}%", text(extended, R.id.ui_current_humidity))
        assertEquals("${now.pressure!!.roundToInt()} mb", text(extended, R.id.ui_current_barometer))
        for (id in listOf(simple, shortcut)) {
            assertEquals("${now.temp!!.roundToInt()}°", text(id, R.id.ui_current_temp))
            assertEquals(icon, shadowOf((view(id, R.id.ui_weather_image) as ImageView).drawable).createdFromResId)
        }
        assertEquals(current.name, text(simple, R.id.ui_location_name))

        // A clock or time-zone change redraws the Extended widget only.
        WidgetHost.store(current.copy(name = "Elsewhere, Somewhere"))
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        idleUntil { text(extended, R.id.ui_location_name) == "Elsewhere, Somewhere" }
        assertEquals(current.name, text(simple, R.id.ui_location_name))

        // The refresh button has WorkManager sync the location (named again from the device's location); the sync
        // has the widget providers redraw, also while the app's disk executor is still busy with earlier writes: they
        // show what the sync stored.
        WidgetHost.disk.execute { Thread.sleep(2000) }
        view(extended, R.id.ui_refresh).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Refreshing" }
        idleUntil { text(extended, R.id.ui_location_name) == current.name && WidgetHost.sync().single().state.isFinished }
    }

    @Test
    fun extendedWidgetButtonsGoThroughTheClickHandler() {
        val events = WidgetHost.start()
        // A widget without a location of its own shows the device's current location.
        val current = WidgetHost.load(WidgetHost.currentLocationId)!!
        val widget = WidgetHost.place(ExtendedWeatherWidgetProvider::class.java, R.layout.widget_extended_weather)
        idleUntil { text(widget, R.id.ui_location_name) == current.name }

        /** Taps the button and lets the click handler route it; returns what the handler started. */
        fun tap(button: Int): Intent {
            view(widget, button).performClick()
            val toHandler = shadowOf(app).nextStartedActivity
            assertEquals(AppWidgetClickHandler::class.java.name, toHandler.component?.className)
            val handler = Robolectric.buildActivity(AppWidgetClickHandler::class.java, toHandler).create().get()
            assertTrue(handler.isFinishing)
            return shadowOf(app).nextStartedActivity
        }

        val forecast = tap(R.id.ui_current_layout)
        assertEquals(CustomContentActivity::class.java.name, forecast.component?.className)
        assertEquals(current.id, forecast.getLongExtra("forecast_location_id", 0))
        val clicked = synchronized(events) { events.single { it.first == "appwidget_clicked" }.second }
        assertEquals("LAUNCH_CUSTOM_CONTENT", clicked.getString("destination"))
        assertEquals("ExtendedWeatherWidgetProvider", clicked.getString("class_name"))

        val reconfigure = tap(R.id.ui_settings)
        assertEquals(ExtendedWeatherConfigActivity::class.java.name, reconfigure.component?.className)
        assertEquals(widget, reconfigure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(reconfigure.getBooleanExtra("reconfigure", false))
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, tap(R.id.ui_time).action)
        assertTrue(tap(R.id.ui_widget_weather_header).data.toString().startsWith("content://com.android.calendar/time/"))

        // The store button opens the settings through the app's implicit action.
        view(widget, R.id.ui_store).performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("${app.packageName}.intent.action.START_SETTINGS", settings.action)
        assertEquals(CustomContentSettingsActivity::class.java.name,
            app.packageManager.resolveActivity(settings, 0)!!.activityInfo.name)

        // With no clock app the handler says it could not do it.
        shadowOf(app).checkActivities(true)
        view(widget, R.id.ui_time).performClick()
        Robolectric.buildActivity(AppWidgetClickHandler::class.java, shadowOf(app).nextStartedActivity).create()
        assertEquals(app.getString(R.string.error_processing_request), ShadowToast.getTextOfLatestToast())
    }
}
