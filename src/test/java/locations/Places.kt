package locations

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.forecast.data.ForecastLocationDao
import app.weather.api.WeatherRepository
import com.belmerix.launcher3.settings.Settings
import com.belmerix.weather.lib.model.ForecastLocation
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import standin.location.DeviceLocation
import stubs.server.StubServer
import units.Units
import java.util.concurrent.Executors

/** What the location tests share: the web-service stand-in, the saved locations, and waiting for the screens. */
object Places {

    /** One server for the run: the app builds its weather API once per process. */
    val server: StubServer by lazy { StubServer() }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Points the app at the server and empties the saved locations: the app keeps one database for the process. A current
     * location is set first, so opening the database adds no placeholder row of its own.
     */
    fun init(): Application = app.also {
        server.pointAppAt(it)
        DeviceLocation.clear()
        Settings.getInstance(it).putLong2("current_forecast_location", Long.MAX_VALUE)
        io { component().forecastLocationDatabase().openHelper.writableDatabase.execSQL("DELETE FROM forecast_location") }
    }

    private fun component() = (app as BaseWeatherApplication).component as AppComponent2

    fun dao(): ForecastLocationDao = component().forecastDao()

    /**
     * Saves the current location (not removable) and the others; returns them with their ids. Without the location
     * permission the app places the current location by IP address, which the location service answers with its most
     * populous city: the current location is that city, so the app's own sync keeps its name.
     */
    fun save(current: ForecastLocation, vararg others: ForecastLocation): List<ForecastLocation> {
        current.isRemovable = false
        return (listOf(current) + others).map { it.apply { id = io { dao().insertLocation(it) } } }.also {
            Settings.getInstance(app).putLong2("current_forecast_location", current.id)
        }
    }

    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e -> e.submit(block).get().also { e.shutdown() } }

    fun stored(id: Long): ForecastLocation? = io { dao().loadLocation(id) }

    fun shanghai(withForecast: Boolean = false) = place("Shanghai, Shanghai", 31.2304, 121.4737, withForecast)

    fun place(name: String, lat: Double, lon: Double, withForecast: Boolean = false) = ForecastLocation(name = name, lat = lat, lon = lon)
        .apply { if (withForecast) forecast = runBlocking { WeatherRepository(app).getOneCallWeather(lat, lon, Units.IMPERIAL) }.body() }

    /** The next start for a result of this class, skipping others (permission dialogs). */
    fun nextStarted(activity: Activity, type: Class<*>): ShadowActivity.IntentForResult {
        while (true) {
            val next = shadowOf(activity).nextStartedActivityForResult ?: error("${type.simpleName} not started")
            if (next.intent.component?.className == type.name) return next
        }
    }

    fun nextPlainStart(matches: (Intent) -> Boolean): Intent {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: error("not started")
            if (matches(next)) return next
        }
    }

    fun latestPopupList(): ListView {
        fun find(view: View): ListView? = when (view) {
            is ListView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(shadowOf(app).latestPopupWindow.contentView)!!
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown text view whose text starts with this, or null. */
    fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView -> view.takeIf { it.text?.startsWith(text) == true }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The child of the list that shows a text starting with this. */
    fun row(list: ViewGroup, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, text) != null }
}
