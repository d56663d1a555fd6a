/*
 * Performs one-time member setup for a fixed set of activities from the activity's
 * context-available callback. Each listener holds one activity and an integer fixed at
 * construction. onContextAvailable branches on that integer and casts the activity to its base
 * class to test and set the injected flag. It then fetches the activity's component through
 * generatedComponent() and, for some activities, builds or looks up a dependency from that
 * component and assigns it to an activity field. Every branch depends on the id matching the
 * activity's real class, since each cast throws ClassCastException on a mismatch.
 */
package app.location2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import app.alerts.WeatherAlertsComponent
import app.di.AppComponent
import app.di.AppComponent2
import app.weather.api.WeatherRepository
import app.news.BaseWeatherActivity
import app.news.WeatherNewsComponent
import app.gdpr.GdprPresenter
import app.splash.ActionRunner
import app.splash.SplashComponent
import app.storms.StormComponent
import app.storms.StormsHost
import app.weather.map.AppComponentHolder
import app.widget.ExtendedWeatherComponent
import app.widget.ShortcutWeatherComponent
import app.widget.SimpleWeatherComponent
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
import locationselect.BasePlacesActivity
import alerts.ui.AlertsBaseActivity
import app.weather.map.MapBaseActivity
import storms.StormActivityBase
import storms.StormsActivityBase
import widgetconfig.BaseWidgetConfigActivity
import widgetconfig.BaseShortcutConfigActivity
import app.locations.BaseWeatherConfigActivity
import permission.PermissionRequester
import weather.forecast.ui.BaseForecastActivity
import weather.forecast.ui.BaseLocationPreviewActivity
import weather.forecast.ui.BaseLocationsActivity
import weather.forecast.ui.CustomContentComponent
import app.weather.forecast.ui.ForecastClickListener
import weatherui.BasePushActivity
import weather.forecast.ui.ForecastPushComponent
import app.weather.forecast.ui.ForecastViewListener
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
     * The context argument is not read; all work goes through the activity property. Each branch
     * sets the injected flag before its component lookup and casts, so a second call for the same
     * activity returns without work even if the first call threw midway.
     */
    override fun onContextAvailable(context: Context) {
        // Ids 0 to 14 each name one activity class, as noted on each branch. Every other value,
        // including negatives, lands in the else branch. For example, id 15 runs the
        // SimpleWeatherConfigActivity branch and succeeds only if the activity is a
        // BaseWeatherConfigActivity.
        when (injectorId) {
            0 -> { // com.belmerix.launcher3.activity.LocationSelectActivity
                // The local shadows the constructor property. The activity is first cast to the
                // base class that carries injected and generatedComponent(), and later to its
                // concrete class.
                val activity: BaseMapActivity = activity as BaseMapActivity
                // The flag lives on the activity, not on this listener, so any listener instance
                // for the same activity sees the first run and skips.
                if (!activity.injected) {
                    activity.injected = true
                    // no members are set on this activity
                    activity.generatedComponent() as LocationSelectComponent
                    // The component and activity casts here only check types: a mismatch throws
                    // ClassCastException, and a match has no further effect.
                    activity as LocationSelectActivity
                }
            }
            1 -> { // com.belmerix.launcher3.activity.PlacesOverlayActivity
                // Same pattern as branch 0, with BasePlacesActivity holding the flag.
                val activity: BasePlacesActivity = activity as BasePlacesActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as PlacesOverlayComponent
                    activity as PlacesOverlayActivity
                }
            }
            2 -> { // com.belmerix.weather.activity.SplashActivity
                val activity: ActionRunner = activity as ActionRunner
                if (!activity.injected) {
                    activity.injected = true
                    // The component must be a SplashComponent and then also an AppComponent. If
                    // either cast fails, it throws with the flag already set, so setup is not
                    // retried.
                    val component = activity.generatedComponent() as SplashComponent
                    val splashActivity = activity as SplashActivity
                    // The presenter is built from the activity held by the component, not from the
                    // constructor's activity. This requires generatedComponent() to return an
                    // AppComponent whose activity is an AppCompatActivity.
                    val hostActivity = (component as AppComponent).activity
                    splashActivity.consentManager = GdprPresenter(hostActivity as AppCompatActivity)
                }
            }
            3 -> { // com.belmerix.weather.lib.activity.CustomContentActivity
                // Written fully qualified because the imported BaseForecastActivity, used by
                // branch 7, is the class from weather.forecast.ui; the two names refer to
                // different classes.
                val activity: weatherui.BaseForecastActivity = activity as weatherui.BaseForecastActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = activity.generatedComponent() as CustomContentComponent
                    val customContentActivity = activity as CustomContentActivity
                    val hostActivity = (component as AppComponent).activity
                    // As in branch 2, the PermissionRequester wraps the component's activity, cast
                    // to ComponentActivity, rather than this listener's activity.
                    customContentActivity.notificationPermissionHandler = PermissionRequester(hostActivity as ComponentActivity)
                }
            }
            4 -> { // com.belmerix.weather.lib.activity.ForecastPushActivity
                val activity: BasePushActivity = activity as BasePushActivity
                if (!activity.injected) {
                    activity.injected = true
                    // The dependency comes from the singleton component, reached through
                    // AppComponent. Any other component type throws.
                    val component = activity.generatedComponent() as ForecastPushComponent
                    (activity as ForecastPushActivity).forecastRepository =
                            AppComponent2.createRepository((component as AppComponent).appModule)
                }
            }
            // Branches 5 to 8 only check types, as branch 0 does.
            5 -> { // com.belmerix.weather.lib.activity.LocationPreviewActivity
                val activity: BaseLocationPreviewActivity = activity as BaseLocationPreviewActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as LocationPreviewComponent
                    activity as LocationPreviewActivity
                }
            }
            6 -> { // com.belmerix.weather.lib.activity.ManageLocationsActivity
                val activity: BaseLocationsActivity = activity as BaseLocationsActivity
                if (!activity.injected) {
                    activity.injected = true
                    // Here, and in branches 7 and 12, the component is checked against
                    // ForecastViewListener, ForecastClickListener and StormsHost respectively;
                    // only the cast's success matters.
                    activity.generatedComponent() as ForecastViewListener
                    activity as ManageLocationsActivity
                }
            }
            7 -> { // com.belmerix.weather.lib.activity.WeeklyForecastActivity
                val activity: BaseForecastActivity = activity as BaseForecastActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as ForecastClickListener
                    activity as WeeklyForecastActivity
                }
            }
            8 -> { // com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
                val activity: AlertsBaseActivity = activity as AlertsBaseActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as WeatherAlertsComponent
                    activity as WeatherAlertsActivity
                }
            }
            9 -> { // com.belmerix.weather.lib.activity.map.WeatherMapsActivity
                val activity: MapBaseActivity = activity as MapBaseActivity
                if (!activity.injected) {
                    activity.injected = true
                    // As in branch 4, the dependency is taken from the singleton component behind
                    // AppComponent.
                    val component = activity.generatedComponent() as AppComponentHolder
                    (activity as WeatherMapsActivity).locationManager =
                            AppComponent2.createLocationManager((component as AppComponent).appModule)
                }
            }
            // Branches 10 to 12 also only check types.
            10 -> { // com.belmerix.weather.lib.activity.news.WeatherNewsActivity
                val activity: BaseWeatherActivity = activity as BaseWeatherActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as WeatherNewsComponent
                    activity as WeatherNewsActivity
                }
            }
            11 -> { // com.belmerix.weather.lib.activity.storms.WeatherStormActivity
                val activity: StormActivityBase = activity as StormActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as StormComponent
                    activity as WeatherStormActivity
                }
            }
            12 -> { // com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
                val activity: StormsActivityBase = activity as StormsActivityBase
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as StormsHost
                    activity as WeatherStormsActivity
                }
            }
            13 -> { // com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigActivity
                val activity: BaseWidgetConfigActivity = activity as BaseWidgetConfigActivity
                if (!activity.injected) {
                    activity.injected = true
                    // Branches 13, 14 and else share one lookup. The widget-specific component
                    // type is only checked, and the repository comes from AppComponent's
                    // appModule.provider7.get(). That value is cast to WeatherRepository, so a
                    // provider returning any other type throws.
                    val component = activity.generatedComponent() as ExtendedWeatherComponent
                    (activity as ExtendedWeatherConfigActivity).weatherRepository =
                            (component as AppComponent).appModule.provider7.get() as WeatherRepository
                }
            }
            14 -> { // com.belmerix.weather.lib.appwidget.ShortcutWeatherConfigActivity
                val activity: BaseShortcutConfigActivity = activity as BaseShortcutConfigActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = activity.generatedComponent() as ShortcutWeatherComponent
                    (activity as ShortcutWeatherConfigActivity).weatherRepository =
                            (component as AppComponent).appModule.provider7.get() as WeatherRepository
                }
            }
            else -> { // com.belmerix.weather.lib.appwidget.SimpleWeatherConfigActivity
                val activity: BaseWeatherConfigActivity = activity as BaseWeatherConfigActivity
                if (!activity.injected) {
                    activity.injected = true
                    // Whether the three widget configuration activities share one repository
                    // instance depends on what provider7 returns on each get().
                    val component = activity.generatedComponent() as SimpleWeatherComponent
                    (activity as SimpleWeatherConfigActivity).weatherRepository =
                            (component as AppComponent).appModule.provider7.get() as WeatherRepository
                }
            }
        }
    }

}
