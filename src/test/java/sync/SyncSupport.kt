package sync

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.weather.api.GeocodeApi
import app.weather.api.WeatherApiProvider
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.lib.model.ForecastLocation
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.location.DeviceLocation
import start.idleUntil
import stubs.server.Forecast
import stubs.server.StubServer
import java.util.TimeZone
import java.util.concurrent.FutureTask
import kotlin.concurrent.thread

/** What the sync and notification tests share: the app started against the web-service stand-in, and ways to run its work. */
object SyncSupport {

    /** One server for the run. Its extra path "rain-coming/" answers the hourly forecast with clear skies now and rain in an hour. */
    val server: StubServer by lazy {
        StubServer().apply {
            route("rain-coming/v3/owm/weather/forecast/hourly") { req ->
                val hour = req.now - req.now % 3600
                fun entry(dt: Long, pop: Double, id: Int, description: String) =
                    mapOf("dt" to dt, "pop" to pop, "weather" to listOf(mapOf("id" to id, "description" to description, "icon" to "10d")))
                mapOf("list" to listOf(entry(hour, 0.0, 800, "clear sky"), entry(hour + 3600, 0.9, 501, "moderate rain")))
            }
        }
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()
    val settings: Settings get() = Settings.getInstance(app)
    val component get() = (app as BaseWeatherApplication).component as AppComponent2
    private val savedZone = TimeZone.getDefault()

    /**
     * The app as a test starts it: base URLs at the stand-in, location permission, the device in Paris, no stored locations
     * or settings. What the app builds once per process (web APIs, database, settings) outlives a test here: it starts afresh.
     */
    fun start() {
        // Android's own classes read Robolectric's clock, which starts at 1970: it is set to the real time the app reads.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()))
        server.pointAppAt(app)
        useWeatherService(server.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        DeviceLocation.set(48.8566, 2.3522)
        // The database's first open makes the app's own current-location row and asks for its sync (DatabaseOpenCallback):
        // that work, and the writes it leaves queued on the app's disk executor (each alert step queues the next), end before
        // each test starts from empty tables and settings.
        onDisk { component.forecastLocationDatabase().openHelper.writableDatabase }
        idleUntil {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_single_forecast").get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } }
        }
        val disk = AppComponent2.createRepository(component).appExecutors.diskIO
        repeat(10) { FutureTask { }.also(disk::execute).get() }
        onDisk { component.forecastLocationDatabase().clearAllTables() }
        settings.edit2().clear().commit()
    }

    fun useWeatherService(baseUrl: String) {
        WeatherApiProvider::class.java.getDeclaredField("weatherApi").apply { isAccessible = true }.set(WeatherApiProvider, null)
        WeatherApiProvider.getWeatherApi(baseUrl, OkHttpClient())
        WeatherApiProvider.geocodeApi = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(GeocodeApi::class.java)
    }

    /** Local time in a zone where it is now [hour] o'clock (restored by [restoreZone]). */
    fun localHour(hour: Int) {
        val utcHour = ((System.currentTimeMillis() / 3_600_000) % 24).toInt()
        val offset = ((hour - utcHour + 36) % 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(offset)))
    }

    fun restoreZone() = TimeZone.setDefault(savedZone)

    /** Runs [block] off the main thread, as the app's database work must be. */
    fun <T> onDisk(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    fun saveLocation(name: String, lat: Double, lon: Double): Long =
        onDisk { component.forecastDao().insertLocation(ForecastLocation(name = name, lat = lat, lon = lon)) }

    fun location(id: Long): ForecastLocation? = onDisk { component.forecastDao().loadLocation(id) }

    fun count(sql: String, vararg args: Any): Int = onDisk {
        component.forecastLocationDatabase().query(sql, args).use { it.moveToFirst(); it.getInt(0) }
    }

    /** Runs the worker as WorkManager does, created by the app's own worker factory; the main looper runs meanwhile. */
    fun <W : ListenableWorker> worker(worker: Class<W>, input: Data = Data.EMPTY): W = TestListenableWorkerBuilder.from(app, worker)
        .setWorkerFactory(WorkManager.getInstance(app).configuration.workerFactory).setInputData(input).build()

    fun runWorker(worker: Class<out ListenableWorker>, input: Data = Data.EMPTY): ListenableWorker.Result {
        val future = worker(worker, input).startWork()
        idleUntil { future.isDone }
        return future.get()
    }

    fun notification(id: Int): Notification? = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    /**
     * A place where the stand-in forecasts two alerts (wind and heavy rain) in the next two days, now and in an hour, one of
     * them in effect now.
     */
    val alertPlace: Pair<Double, Double> by lazy {
        val now = System.currentTimeMillis() / 1000
        fun alerts(lat: Double, lon: Double, at: Long) = Forecast().oneCall(lat, lon, "imperial", "en", at)["alerts"] as List<*>
        (-50..60 step 5).flatMap { lat -> (-180..175 step 7).map { lon -> lat.toDouble() to lon.toDouble() } }.first { (lat, lon) ->
            listOf(now, now + 3600).all { alerts(lat, lon, it).size == 2 } &&
                alerts(lat, lon, now).any { ((it as Map<*, *>)["start"] as Long) <= now }
        }
    }

    /** The analytics events the app logs from now on (name and parameters), heard as the app's own event listeners are. */
    fun recordEvents(): MutableList<Pair<String, Bundle>> {
        val events = java.util.Collections.synchronizedList(ArrayList<Pair<String, Bundle>>())
        val requests = FirebaseRequests.getInstance(app).apply { setUserId("test") }
        @Suppress("UNCHECKED_CAST")
        (FirebaseRequests::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(requests)
            as ArrayList<FirebaseRequests.EventLoggingListener>).apply { clear() }.add(object : FirebaseRequests.EventLoggingListener {
            override fun onEvent(event: String, bundle: Bundle) { events += event to bundle }
        })
        return events
    }
}
