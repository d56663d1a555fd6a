package widgets

import analytics.getSettings
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.lib.model.ForecastLocation
import org.robolectric.Shadows.shadowOf
import start.idleUntil
import stubs.server.StubServer
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

/**
 * What the widget and settings tests share: the web-service stand-in, the widget host (Robolectric's AppWidgetManager),
 * stored locations and the analytics events the app logs.
 */
object WidgetHost {

    val server: StubServer by lazy { StubServer() }

    val app: Application get() = ApplicationProvider.getApplicationContext()
    val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Points the web services at the stand-in; the app's start is done. Returns the events logged from now on. */
    fun start(): MutableList<Pair<String, Bundle>> {
        server.pointAppAt(app)
        // Opening the database adds the device's current location, as on a first start; without a location fix the
        // app names it from the network's (IP) location and syncs its forecast.
        load(0)
        idleUntil { currentLocationId > 0 && load(currentLocationId)?.forecast != null && sync().all { it.state.isFinished } }
        // The sync's last writes, and its request that the widgets redraw, wait on the app's disk executor: they end
        // before any widget is placed, so no redraw started by them lands after a later one.
        repeat(10) { FutureTask { }.also(disk::execute).get() }
        shadowOf(Looper.getMainLooper()).idle()
        // Android hands an explicit broadcast to the named receiver only; Robolectric also to every receiver whose filter
        // has the action. The widget providers then take APPWIDGET_UPDATE only when it names them, as the system sends it.
        for (wrapper in shadowOf(app).registeredReceivers.filter { it.broadcastReceiver is AppWidgetProvider }) {
            app.unregisterReceiver(wrapper.broadcastReceiver)
            val filter = IntentFilter().apply { wrapper.intentFilter.actionsIterator().forEach { if (it != AppWidgetManager.ACTION_APPWIDGET_UPDATE) addAction(it) } }
            ContextCompat.registerReceiver(app, wrapper.broadcastReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        }
        val events = mutableListOf<Pair<String, Bundle>>()
        val listeners = FirebaseRequests::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (listeners.get(FirebaseRequests.getInstance(app)) as MutableList<FirebaseRequests.EventLoggingListener>)
            .add(object : FirebaseRequests.EventLoggingListener {
                override fun onEvent(event: String, bundle: Bundle) { synchronized(events) { events += event to bundle } }
            })
        return events
    }

    private val component get() = (app as BaseWeatherApplication).component as AppComponent2
    private val dao get() = component.forecastLocationDatabase().forecastLocationDao()
    /** The app's disk executor, where the sync queues its location writes and its widget redraw request. */
    val disk get() = AppComponent2.createRepository(component).appExecutors.diskIO
    val currentLocationId get() = app.getSettings().getLong2("current_forecast_location", 0)

    fun sync(): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_single_forecast").get()
    fun store(location: ForecastLocation): ForecastLocation = location.also { it.id = offMain { dao.insertLocation(it) } }
    fun delete(location: ForecastLocation) = offMain { dao.delete(location) }
    fun load(id: Long): ForecastLocation? = offMain { dao.loadLocation(id) }

    /** A widget placed on the home screen, drawn by its provider from its initial layout. */
    fun place(provider: Class<out AppWidgetProvider>, layout: Int): Int = widgets.createWidget(provider, layout)

    fun text(widgetId: Int, id: Int): String = widgets.getViewFor(widgetId).findViewById<TextView>(id).text.toString()
    fun view(widgetId: Int, id: Int): View = widgets.getViewFor(widgetId).findViewById(id)

    /** Room refuses the main thread. */
    fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { e -> e.submit(block).get().also { e.shutdown() } }
}
