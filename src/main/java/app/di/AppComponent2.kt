/*
 * Holds the modules passed to its constructor, wraps sixteen CoreProvider bindings as provider0 to
 * provider15, and builds forecast data objects on demand. All forecast DAOs come from
 * forecastLocationDatabase(), which keeps a single ForecastLocationDatabase in that class's
 * companion instance field, so every repository reads the same database. The static factory
 * functions take the component itself and pair AppExecutors from provider6 with a DAO from that
 * database. CoreProvider and ServiceProvider call back into these members to assemble their
 * objects.
 */
package app.di

import android.content.Context
import app.di.support.Lazies
import app.di.support.Providers
import app.di.support.Provider
import app.executors.AppExecutors
import app.di.modules.AppModule
import app.geolocation.GeolocationModule
import app.geolocation.GeolocationSource
import app.weather.map.WidgetIntents
import analytics.FirebaseReceiverRegistry
import app.preconditions.ShortcutBinder
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import app.forecast.data.ForecastAlertDao
import app.forecast.data.ForecastAlertRepository
import app.forecast.data.ForecastAlertStatusDao
import app.forecast.data.ForecastAlertStatusRepository
import app.forecast.data.ForecastLocationDao
import app.forecast.data.ForecastLocationRepository

class AppComponent2(
    appModule: AppModule,
    cpaOffersApplicationModule: CpaOffersApplicationModule,
    forecastLocationSource: WidgetIntents,
    geolocationSource: GeolocationSource,
    geolocationModule: GeolocationModule,
    weatherRepository: FirebaseReceiverRegistry
) : WeatherActivityBase() {
    val self: AppComponent2 = this
    val cpaOffersModule = cpaOffersApplicationModule
    val appModule = appModule
    val geolocationModule = geolocationModule
    val weatherModule = weatherRepository
    val geolocationSource: GeolocationSource = geolocationSource
    val forecastSource: WidgetIntents = forecastLocationSource

    companion object {
        @JvmStatic
        fun createLocationManager(component: AppComponent2): LocationManager {
            val context: Context = component.appModule.context
            ShortcutBinder.checkNotNull(context)
            val serviceContext: Context = component.appModule.context
            ShortcutBinder.checkNotNull(serviceContext)

            component.geolocationSource
            val geolocationService = GeolocationService.getInstance(serviceContext)

            ShortcutBinder.checkNotNull(geolocationService)
            component.geolocationSource
            val locationManager = LocationManager.getInstance(context, geolocationService)

            ShortcutBinder.checkNotNull(locationManager)
            return locationManager
        }

        @JvmStatic
        fun createForecastLocationDao(component: AppComponent2): ForecastAlertRepository {
            val executors: AppExecutors = component.provider6.get() as AppExecutors
            val database: ForecastLocationDatabase = component.forecastLocationDatabase()

            component.forecastSource
            val alertDao: ForecastAlertDao = database.forecastAlertDao()

            ShortcutBinder.checkNotNull(alertDao)
            return ForecastAlertRepository(executors, alertDao)
        }

        @JvmStatic
        fun createRepository(component: AppComponent2): ForecastLocationRepository {
            val executors: AppExecutors = component.provider6.get() as AppExecutors
            val locationDao: ForecastLocationDao = component.forecastDao()

            return ForecastLocationRepository(executors, locationDao)
        }

        @JvmStatic
        fun createForecastDao(component: AppComponent2): ForecastAlertStatusRepository {
            val executors: AppExecutors = component.provider6.get() as AppExecutors
            val database: ForecastLocationDatabase = component.forecastLocationDatabase()
            component.forecastSource
            val alertStatusDao: ForecastAlertStatusDao = database.forecastAlertStatusDao()
            ShortcutBinder.checkNotNull(alertStatusDao)
            return ForecastAlertStatusRepository(executors, alertStatusDao)
        }
    }

    /**
     * Indices match CoreProvider's cases. Indices 2, 4, 6 and 7, the ones that build real objects,
     * go through Lazies.of, and the rest go through Providers.of. Each CoreProvider keeps a
     * reference to this component while its constructor is still running.
     */
    val provider0: Provider = Providers.of(CoreProvider(this, 0))
    val provider2: Provider = Lazies.of(CoreProvider(this, 2))
    val provider1: Provider = Providers.of(CoreProvider(this, 1))
    val provider4: Provider = Lazies.of(CoreProvider(this, 4))
    val provider3: Provider = Providers.of(CoreProvider(this, 3))
    /**
     * The companion factories cast this provider's result to AppExecutors, which matches
     * CoreProvider index 6.
     */
    val provider6: Provider = Lazies.of(CoreProvider(this, 6))
    val provider7: Provider = Lazies.of(CoreProvider(this, 7))
    val provider5: Provider = Providers.of(CoreProvider(this, 5))
    val provider8: Provider = Providers.of(CoreProvider(this, 8))
    val provider9: Provider = Providers.of(CoreProvider(this, 9))
    val provider10: Provider = Providers.of(CoreProvider(this, 10))
    val provider11: Provider = Providers.of(CoreProvider(this, 11))
    val provider12: Provider = Providers.of(CoreProvider(this, 12))
    val provider13: Provider = Providers.of(CoreProvider(this, 13))
    val provider14: Provider = Providers.of(CoreProvider(this, 14))
    val provider15: Provider = Providers.of(CoreProvider(this, 15))

    /**
     * Reads the location DAO from the shared database on every call instead of storing it.
     */
    override fun forecastDao(): ForecastLocationDao {
        val database: ForecastLocationDatabase = forecastLocationDatabase()
        forecastSource
        val locationDao: ForecastLocationDao = database.forecastLocationDao()
        ShortcutBinder.checkNotNull(locationDao)
        return locationDao
    }

    /**
     * Requires appModule.context to be non-null even when the database already exists, because the
     * check runs before the instance lookup.
     */
    fun forecastLocationDatabase(): ForecastLocationDatabase {
        val context: Context = appModule.context
        ShortcutBinder.checkNotNull(context)
        forecastSource
        // Double-checked locking on the database companion so only one instance is built.
        var database: ForecastLocationDatabase? = ForecastLocationDatabase.instance
        if (database == null) {
            synchronized(ForecastLocationDatabase) {
                database = ForecastLocationDatabase.instance
                if (database == null) {
                    database = ForecastLocationDatabase.buildDatabase(context)
                    ForecastLocationDatabase.instance = database
                }
            }
        }
        // Checks the value read outside the lock, or built inside it, before it is returned as
        // non-null.
        ShortcutBinder.checkNotNull(database)
        return database!!
    }
}
