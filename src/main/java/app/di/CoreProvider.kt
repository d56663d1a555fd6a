/*
 * Resolves the AppComponent2 binding for one fixed index, reading the modules and the context from
 * the component each time get() is called. Indices that do not build an object return a
 * WorkerFactory tagged with a worker id, and those twelve indices use the worker ids 0 to 11 once
 * each.
 */
package app.di

import android.app.Application
import app.di.support.Provider
import app.executors.AppExecutors
import app.preconditions.ShortcutBinder
import app.weather.api.WeatherRepository
import com.bumptech.glide.d_2

/**
 * Builds one binding per index from 0 to 15. Only indices 2, 4, 6 and 7 build objects: the offers
 * database, the offers icon cache, AppExecutors and WeatherRepository. All other indices return a
 * WorkerFactory holding this provider and a worker id.
 */
class CoreProvider(val component: AppComponent2, val index: Int) : Provider {

    override fun get(): Any {
        // Worker ids are shifted from the index. Indices 0, 1, 3 and 5 give 3, 4, 5 and 6; indices
        // 8 to 12 give 7 to 11; and indices 13 to 15 give 0 to 2.
        return when (index) {
            0 -> {
                WorkerFactory(this, 3)
            }
            1 -> {
                WorkerFactory(this, 4)
            }
            2 -> {
                val cpaOffersApplicationModule = component.cpaOffersModule
                // Both offers objects are built from the Application that d_2.m returns for the
                // module context, which is checked for null before use.
                val application: Application = d_2.m(component.appModule.context)
                ShortcutBinder.checkNotNull(application)
                val cpaOffersDatabase = cpaOffersApplicationModule.cpaOffersDatabase(application)

                ShortcutBinder.checkNotNull(cpaOffersDatabase)
                cpaOffersDatabase
            }
            3 -> {
                WorkerFactory(this, 5)
            }
            4 -> {
                val cpaOffersApplicationModule = component.cpaOffersModule
                val application: Application = d_2.m(component.appModule.context)
                ShortcutBinder.checkNotNull(application)
                val cpaOffersIconCache = cpaOffersApplicationModule.cpaOffersIconCache(application)

                ShortcutBinder.checkNotNull(cpaOffersIconCache)
                cpaOffersIconCache
            }
            5 -> {
                WorkerFactory(this, 6)
            }
            6 -> {
                component.geolocationModule
                // Creates a new AppExecutors on each get(). AppComponent2 wraps index 6 with
                // Lazies.of for its provider6 field.
                AppExecutors()
            }
            7 -> {
                val registry = component.weatherModule
                val application: Application = d_2.m(component.appModule.context)
                ShortcutBinder.checkNotNull(application)
                registry
                WeatherRepository(application)
            }
            8 -> {
                WorkerFactory(this, 7)
            }
            9 -> {
                WorkerFactory(this, 8)
            }
            10 -> {
                WorkerFactory(this, 9)
            }
            11 -> {
                WorkerFactory(this, 10)
            }
            12 -> {
                WorkerFactory(this, 11)
            }
            13 -> {
                WorkerFactory(this, 0)
            }
            14 -> {
                WorkerFactory(this, 1)
            }
            15 -> {
                WorkerFactory(this, 2)
            }
            else -> {
                // AppComponent2 only creates indices 0 to 15, so this is reached only by a
                // CoreProvider built elsewhere with another index.
                throw AssertionError(index)
            }
        }
    }
}
