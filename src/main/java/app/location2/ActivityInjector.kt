package app.location2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import app.alerts.WeatherAlertsActivityBase
import app.alerts.WeatherAlertsComponent
import app.di.ActivityComponentImpl
import app.di.SingletonComponentImpl
import app.news.BaseWeatherActivity
import app.news.WeatherNewsComponent
import app.presenter.ActivityPresenter
import app.splash.SplashActivityBase
import app.splash.SplashComponent
import app.storms.StormComponent
import app.storms.StormsHost
import app.storms.WeatherStormActivityBase
import app.storms.WeatherStormsActivityBase
import app.weather.map.AppComponentHolder
import app.weather.map.WeatherMapsHost
import app.widget.ExtendedWeatherComponent
import app.widget.ExtendedWeatherConfigActivityBase
import app.widget.ShortcutWeatherComponent
import app.widget.ShortcutWeatherConfigActivityBase
import app.widget.SimpleWeatherComponent
import app.widget.SimpleWeatherConfigActivityBase
import com.belmerix.launcher3.activity.LocationSelectActivity
import com.belmerix.launcher3.activity.PlacesOverlayActivity
import com.belmerix.weather.activity.SplashActivity
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.ForecastPushActivity
import com.belmerix.weather.lib.activity.LocationPreviewActivity
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import com.belmerix.weather.lib.activity.WeeklyForecastActivity
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
import com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity
import com.belmerix.weather.lib.appwidget.ShortcutWeatherConfigActivity
import com.belmerix.weather.lib.appwidget.SimpleWeatherConfigActivity
import permission.PermissionRequester
import weather.forecast.ui.BaseForecastActivity
import weather.forecast.ui.BaseLocationPreviewActivity
import weather.forecast.ui.BaseLocationsActivity
import weather.forecast.ui.CustomContentActivityBase
import weather.forecast.ui.CustomContentComponent
import app.shadow.ForecastHost
import weather.forecast.ui.ForecastPushActivityBase
import weather.forecast.ui.ForecastPushComponent
import weather.forecast.ui.LocationActions
import weather.forecast.ui.LocationPreviewComponent

/**
 * Injects the members of each activity once, when its context becomes available.
 * The injector id selects the activity type.
 */
class ActivityInjector(
        val activity: AppCompatActivity,
        val injectorId: Int
) : OnContextAvailableListener {
    /**
     * This runs on every context-available dispatch. The per-activity injected flag makes each
     * branch's body run at most once per activity instance, so later dispatches leave assigned
     * members untouched.
     */
    override fun onContextAvailable(context: Context) {
        // injectorId must match the activity's actual type, because every branch casts without
        // checking. A mismatched id throws ClassCastException, and any id outside 0..14 falls
        // through to the last branch.
        when (injectorId) {
            0 -> { // com.belmerix.launcher3.activity.LocationSelectActivity
                val activity: BaseMapActivity = activity as BaseMapActivity
                // The flag is set before the casts and assignments. If one of them throws, the
                // flag stays true and injection is not retried for this instance.
                if (!activity.injected) {
                    activity.injected = true
                    // no members are set on this activity
                    activity.generatedComponent() as LocationSelectComponent
                    // Nothing is assigned here. The casts still fail fast if the component or
                    // activity has an unexpected type.
                    activity as LocationSelectActivity
                }
            }
            1 -> { // com.belmerix.launcher3.activity.PlacesOverlayActivity
                val activity: PlacesOverlayActivityBase = activity as PlacesOverlayActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    // As in branch 0, only the component and activity types are checked.
                    activity.generatedComponent() as PlacesOverlayComponent
                    activity as PlacesOverlayActivity
                }
            }
            2 -> { // com.belmerix.weather.activity.SplashActivity
                val activity: SplashActivityBase = activity as SplashActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    val component = activity.generatedComponent() as SplashComponent
                    val splashActivity = activity as SplashActivity
                    // The presenter is built from the activity held by the component, not from the
                    // constructor's activity. This requires generatedComponent() to return an
                    // ActivityComponentImpl whose activity is an AppCompatActivity.
                    val hostActivity = (component as ActivityComponentImpl).activity
                    splashActivity.presenter = ActivityPresenter(hostActivity as AppCompatActivity)
                }
            }
            3 -> { // com.belmerix.weather.lib.activity.CustomContentActivity
                val activity: CustomContentActivityBase = activity as CustomContentActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    val component = activity.generatedComponent() as CustomContentComponent
                    val customContentActivity = activity as CustomContentActivity
                    // The requester is bound to the component's activity, which must be a
                    // ComponentActivity or the cast throws.
                    val hostActivity = (component as ActivityComponentImpl).activity
                    customContentActivity.notificationPermissionHandler = PermissionRequester(hostActivity as ComponentActivity)
                }
            }
            4 -> { // com.belmerix.weather.lib.activity.ForecastPushActivity
                val activity: ForecastPushActivityBase = activity as ForecastPushActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    // The dependency comes from the singleton component, reached through
                    // ActivityComponentImpl. Any other component type throws.
                    val component = activity.generatedComponent() as ForecastPushComponent
                    (activity as ForecastPushActivity).dependency =
                            SingletonComponentImpl.forecastPushDependency((component as ActivityComponentImpl).singletonComponent)
                }
            }
            5 -> { // com.belmerix.weather.lib.activity.LocationPreviewActivity
                val activity: BaseLocationPreviewActivity = activity as BaseLocationPreviewActivity
                if (!activity.injected) {
                    activity.injected = true
                    // Only type checks run here; no members are set.
                    activity.generatedComponent() as LocationPreviewComponent
                    activity as LocationPreviewActivity
                }
            }
            6 -> { // com.belmerix.weather.lib.activity.ManageLocationsActivity
                val activity: BaseLocationsActivity = activity as BaseLocationsActivity
                if (!activity.injected) {
                    activity.injected = true
                    // Only type checks run here; no members are set.
                    activity.generatedComponent() as LocationActions
                    activity as ManageLocationsActivity
                }
            }
            7 -> { // com.belmerix.weather.lib.activity.WeeklyForecastActivity
                val activity: BaseForecastActivity = activity as BaseForecastActivity
                if (!activity.injected) {
                    activity.injected = true
                    // Only type checks run here; no members are set.
                    activity.generatedComponent() as ForecastHost
                    activity as WeeklyForecastActivity
                }
            }
            8 -> { // com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
                val activity: WeatherAlertsActivityBase = activity as WeatherAlertsActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as WeatherAlertsComponent
                    activity as WeatherAlertsActivity
                }
            }
            9 -> { // com.belmerix.weather.lib.activity.map.WeatherMapsActivity
                val activity: WeatherMapsHost = activity as WeatherMapsHost
                if (!activity.injected) {
                    activity.injected = true
                    // As in branch 4, the dependency is taken from the singleton component behind
                    // ActivityComponentImpl.
                    val component = activity.generatedComponent() as AppComponentHolder
                    (activity as WeatherMapsActivity).dependency =
                            SingletonComponentImpl.weatherMapsDependency((component as ActivityComponentImpl).singletonComponent)
                }
            }
            10 -> { // com.belmerix.weather.lib.activity.news.WeatherNewsActivity
                val activity: BaseWeatherActivity = activity as BaseWeatherActivity
                if (!activity.injected) {
                    activity.injected = true
                    // Only type checks run here; no members are set.
                    activity.generatedComponent() as WeatherNewsComponent
                    activity as WeatherNewsActivity
                }
            }
            11 -> { // com.belmerix.weather.lib.activity.storms.WeatherStormActivity
                val activity: WeatherStormActivityBase = activity as WeatherStormActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as StormComponent
                    activity as WeatherStormActivity
                }
            }
            12 -> { // com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
                val activity: WeatherStormsActivityBase = activity as WeatherStormsActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as StormsHost
                    activity as WeatherStormsActivity
                }
            }
            13 -> { // com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity
                val activity: ExtendedWeatherConfigActivityBase = activity as ExtendedWeatherConfigActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    // The provider is queried once per activity instance at injection time, and
                    // the activity keeps that repository.
                    val component = activity.generatedComponent() as ExtendedWeatherComponent
                    (activity as ExtendedWeatherConfigActivity).repository =
                            (component as ActivityComponentImpl).singletonComponent.repositoryProvider.get()
                }
            }
            14 -> { // com.belmerix.weather.lib.appwidget.ShortcutWeatherConfigActivity
                val activity: ShortcutWeatherConfigActivityBase = activity as ShortcutWeatherConfigActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    // As in branch 13, the repository is fetched once per instance.
                    val component = activity.generatedComponent() as ShortcutWeatherComponent
                    (activity as ShortcutWeatherConfigActivity).repository =
                            (component as ActivityComponentImpl).singletonComponent.repositoryProvider.get()
                }
            }
            else -> { // com.belmerix.weather.lib.appwidget.SimpleWeatherConfigActivity
                val activity: SimpleWeatherConfigActivityBase = activity as SimpleWeatherConfigActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    // As in branch 13, the repository is fetched once per instance.
                    val component = activity.generatedComponent() as SimpleWeatherComponent
                    (activity as SimpleWeatherConfigActivity).repository =
                            (component as ActivityComponentImpl).singletonComponent.repositoryProvider.get()
                }
            }
        }
    }

}
