package ads

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.weather.api.WeatherRepository
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.idleUntil
import start.runFrames
import stubs.server.StubServer
import units.Units
import java.time.Duration
import java.util.concurrent.Executors

/** A plain screen of another program, for the interstitial that nothing in the app shows. */
class TestHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.belmerix.weather.R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** What the ad tests share: the app as one process holds it, the web-service stand-in, a saved place and the events. */
object Ads {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** One server for the run: the app builds some web APIs once per process. */
    private val server by lazy { StubServer() }
    val events = mutableListOf<String>()
    private val listener = object : FirebaseRequests.EventLoggingListener {
        override fun onEvent(event: String, bundle: Bundle) { synchronized(events) { events += event } }
    }
    var placeId = 0L

    /**
     * The new process (AppTestRunner) with these server values and a saved place, Denver with its forecast, as the
     * current location.
     */
    fun start(serverValues: Map<String, Any> = emptyMap()) {
        server.pointAppAt(app)
        app.getSharedPreferences("ServerValues", 0).edit().apply {
            serverValues.forEach { (k, v) -> if (v is Boolean) putBoolean(k, v) else if (v is Long) putLong(k, v) else putString(k, "$v") }
        }.commit()
        synchronized(events) { events.clear() }
        val listeners = FirebaseRequests::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (listeners.get(FirebaseRequests.getInstance(app)) as MutableList<FirebaseRequests.EventLoggingListener>)
            .apply { if (listener !in this) add(listener) }
        val place = ForecastLocation(name = "Denver, Colorado", lat = 39.74, lon = -104.99, isRemovable = false).apply {
            forecast = runBlocking { WeatherRepository(app).getOneCallWeather(lat, lon, Units.IMPERIAL) }.body()
            updatedAt = System.currentTimeMillis()
        }
        val dao = ((app as BaseWeatherApplication).component as AppComponent2).forecastDao()
        placeId = Executors.newSingleThreadExecutor().submit<Long> { dao.insertLocation(place) }.get()
        // The database's first open makes the app's own current-location row; Denver takes its place once it is saved.
        idleUntil { Settings.getInstance(app).getLong2("current_forecast_location", 0L) != 0L }
        Settings.getInstance(app).putLong2("current_forecast_location", placeId)
    }

    fun logged(name: String) = synchronized(events) { events.count { it == name } }

    /** The main screen, run until its list shows the view with this text. */
    fun mainScreenShowing(text: String): Pair<CustomContentActivity, View> {
        val main = Robolectric.buildActivity(CustomContentActivity::class.java).setup().get()
        var view: View? = null
        check(runFrames(main, 15000) { view = find(main.window.decorView, text); view != null }) { "no $text" }
        return main to view!!
    }

    fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView -> view.takeIf { it.text?.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The nearest view, from this one up, that a tap acts on. */
    fun tappable(view: View): View = if (view.hasOnClickListeners()) view else tappable(view.parent as View)

    /** The view of the latest dialog (the full-screen placeholder ad) that shows this text. */
    fun inDialog(text: String): View = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, text)!!

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idle()
        if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
