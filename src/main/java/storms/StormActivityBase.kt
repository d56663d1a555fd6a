package storms

import app.di.ActivityComponent
import app.di.AppComponent
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.location2.ActivityInjector
import com.belmerix.launcher3.ads.AdAwareBaseActivity

/**
 * Generated-style base of WeatherStormActivity (Hilt_WeatherStormActivity): injects the activity's
 * members once, through ActivityInjector (id 11), when its context becomes available at the start
 * of onCreate, before the subclass's onCreate body runs.
 */
abstract class StormActivityBase : AdAwareBaseActivity() {

    @JvmField
    var injected = false

    private var component: Any? = null

    init {
        addOnContextAvailableListener(ActivityInjector(this, 11))
    }

    /**
     * The activity component, built on first use from the application's singleton component and
     * kept for the life of this activity.
     */
    fun generatedComponent(): Any {
        var result = component
        if (result == null) {
            val singleton = (application as BaseWeatherApplication).component as AppComponent2
            result = AppComponent(singleton, ActivityComponent(singleton), null, null, this)
            component = result
        }
        return result
    }
}
