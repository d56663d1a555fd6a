package mainscreen

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.weather.items.WeatherSummaryItem
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.location.DeviceLocation
import start.deviceOnline
import start.idleUntil
import start.runFrames
import stubs.server.StubServer
import weather.sync.ForecastWorkScheduler
import kotlin.concurrent.thread

/**
 * The app as a new process starts it on a device at a place, online, with the web services served by the stand-in.
 */
object MainScreen {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val settings: Settings get() = Settings.getInstance(app)
    private val component get() = (app as BaseWeatherApplication).component as AppComponent2

    private val events = mutableListOf<Pair<String, Bundle>>()
    private var server: StubServer? = null

    /** A new process on a device in Miami that has the [granted] permissions (and is [online]). */
    fun start(vararg granted: String, online: Boolean = true) {
        server = StubServer().also { it.pointAppAt(app) }
        DeviceLocation.set(25.7617, -80.1918)
        shadowOf(app).grantPermissions(*granted)
        events.clear()
        listeners().add(listener)
        if (online) deviceOnline(app)
    }

    private val listener = object : FirebaseRequests.EventLoggingListener {
        override fun onEvent(event: String, bundle: Bundle) = synchronized(events) { events += event to bundle }
    }

    @Suppress("UNCHECKED_CAST")
    private fun listeners() = FirebaseRequests::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        .get(FirebaseRequests.getInstance(app)) as MutableList<FirebaseRequests.EventLoggingListener>

    fun stop() {
        listeners().remove(listener)
        server?.close()
    }

    fun logged(name: String): List<Bundle> = synchronized(events) { events.filter { it.first == name }.map { it.second } }

    /** The current location that the app's start work makes on a fresh install, once its forecast is stored. */
    fun currentLocation(): ForecastLocation {
        var location: ForecastLocation? = null
        idleUntil {
            val id = settings.getLong2("current_forecast_location", 0L)
            location = if (id > 0) location(id) else null
            location?.forecast != null
        }
        return location!!
    }

    fun location(id: Long): ForecastLocation? = onDisk { component.forecastDao().loadLocation(id) }

    fun save(location: ForecastLocation): Long = onDisk { component.forecastDao().insertLocation(location) }

    fun open(intent: Intent = Intent(app, CustomContentActivity::class.java)): ActivityController<CustomContentActivity> =
        Robolectric.buildActivity(CustomContentActivity::class.java, intent).setup()

    /** A fresh install with location and notifications allowed, after the splash: the main screen with its cards. */
    fun forecastScreen(intent: Intent = Intent(app, CustomContentActivity::class.java)): CustomContentActivity {
        start(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // Once location is answered the splash schedules the forecast sync: opening the database the first time, it
        // makes the current location from the device's.
        ForecastWorkScheduler.scheduleSync(app, true)
        currentLocation()
        return open(intent).get().also { cards(it) }
    }

    /** The screen the activity asked to open for a result last. */
    fun openedForResult(activity: Activity): String = shadowOf(activity).nextStartedActivityForResult.intent.component!!.className

    /** Lets the screen run until its cards are built from a stored forecast. */
    fun cards(screen: CustomContentActivity) =
        check(runFrames(screen, 20_000) { screen.adapter.items.firstOrNull() is WeatherSummaryItem }) { "no cards" }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs [block] off the main thread, as the app's database work must be. */
    private fun <T> onDisk(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }
}
