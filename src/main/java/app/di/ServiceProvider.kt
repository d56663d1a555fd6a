/*
 * Builds the view model or helper for one fixed index from 0 to 11, pulling the context, DAOs and
 * repositories from AppComponent2. Indices that need repositories get fresh objects from the
 * component's companion factories on each get() call, all over the one shared forecast database.
 * WeatherRepository is taken from provider7 instead, and any other index throws AssertionError.
 */
package app.di

import android.content.Context
import app.di.support.Provider
import app.preconditions.ShortcutBinder
import app.location2.LocationViewModel
import app.news.NewsViewModel
import app.storms.WeatherStormsViewModel
import app.forecast.ui.ForecastViewModel
import app.helpers.ContextHelper
import app.locations.ConfigViewModel
import app.viewmodel.RepositoryViewModel
import app.weather.api.WeatherRepository
import weather.forecast.ui.ForecastLocationViewModel
import weather.forecast.ui.ForecastViewModel as LocationForecastViewModel
import weather.forecast.ui.ManageLocationsViewModel
import weather.forecast.ui.LocationSearchViewModel
import alerts.ui.AlertsViewModel
import app.forecast.data.ForecastLocationRepository
import app.forecast.data.ForecastAlertRepository
import app.forecast.data.ForecastAlertStatusRepository
import app.forecast.data.ForecastLocationDao
import com.belmerix.launcher3.location.GeolocationService

class ServiceProvider(val component: AppComponent2, val index: Int) : Provider {

    override fun get(): Any {
        return when (index) {
            0 -> {
                val context: Context = component.appModule.context
                ShortcutBinder.checkNotNull(context)
                // The location view model takes both the checked context and a fresh repository.
                // Index 4 follows the same shape for ManageLocationsViewModel.
                val repository: ForecastLocationRepository = AppComponent2.createRepository(component)

                ForecastLocationViewModel(context, repository)
            }
            1 -> {
                val context: Context = component.appModule.context
                ShortcutBinder.checkNotNull(context)
                // The context must be non-null here, although ContextHelper is constructed without
                // it.
                ContextHelper()
            }
            2 -> {
                val forecastLocationDao: ForecastLocationDao = component.forecastDao()
                // Index 2 builds the weather.forecast.ui ForecastViewModel, imported as
                // LocationForecastViewModel, directly from the location DAO rather than from a
                // repository. provider7 supplies the WeatherRepository, cast from Any.
                val weatherRepository: WeatherRepository = component.provider7.get() as WeatherRepository

                LocationForecastViewModel(forecastLocationDao, weatherRepository)
            }
            3 -> {
                val context: Context = component.appModule.context
                ShortcutBinder.checkNotNull(context)
                component.geolocationSource
                // The geolocation service singleton for the module context is checked for null
                // before it is handed to LocationViewModel.
                val geolocationService: GeolocationService = GeolocationService.getInstance(context)
                ShortcutBinder.checkNotNull(geolocationService)
                LocationViewModel(geolocationService)
            }
            4 -> {
                val manageLocations: Context = component.appModule.context
                ShortcutBinder.checkNotNull(manageLocations)
                val locations: ForecastLocationRepository = AppComponent2.createRepository(component)

                ManageLocationsViewModel(manageLocations, locations)
            }
            5 -> {
                val repository: ForecastLocationRepository = AppComponent2.createRepository(component)

                // This ForecastViewModel is the app.forecast.ui class, which is not the one built
                // at index 2.
                ForecastViewModel(repository)
            }
            6 -> {
                val context: Context = component.appModule.context
                ShortcutBinder.checkNotNull(context)
                RepositoryViewModel(context)
            }
            7 -> {
                val repository: ForecastLocationRepository = AppComponent2.createRepository(component)
                // The three repositories each come from their own factory call, but all read from
                // the same shared database.
                val alertRepository: ForecastAlertRepository = AppComponent2.createForecastLocationDao(component)
                val alertStatusRepository: ForecastAlertStatusRepository = AppComponent2.createForecastDao(component)

                AlertsViewModel(repository, alertRepository, alertStatusRepository)
            }
            8 -> {
                val locationDao: ForecastLocationDao = component.forecastDao()
                // Receives the DAO itself, not a repository.
                ConfigViewModel(locationDao)
            }
            9 -> {
                val context: Context = component.appModule.context
                ShortcutBinder.checkNotNull(context)
                NewsViewModel(context)
            }
            10 -> {
                val context: Context = component.appModule.context
                ShortcutBinder.checkNotNull(context)
                val weatherRepository: WeatherRepository = component.provider7.get() as WeatherRepository

                // Needs both the checked context and the WeatherRepository from provider7, the
                // same binding used at index 2.
                WeatherStormsViewModel(context, weatherRepository)
            }
            11 -> {
                val locationSearch: ForecastLocationRepository = AppComponent2.createRepository(component)

                // A fresh location repository is the only dependency.
                LocationSearchViewModel(locationSearch)
            }
            else -> {
                throw AssertionError(index)
            }
        }
    }
}
