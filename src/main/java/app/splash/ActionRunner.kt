package app.splash

import androidx.appcompat.app.AppCompatActivity
import app.di.ActivityComponent
import app.di.AppComponent
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.location2.ActivityInjector

/**
 * Generated-style base of SplashActivity (Hilt_SplashActivity): injects the activity's members
 * once, through ActivityInjector (id 2), when its context becomes available at the start of
 * onCreate, before the subclass's onCreate body runs.
 */
abstract class ActionRunner : AppCompatActivity() {

    @JvmField
    var injected = false

    private var component: Any? = null

    init {
        addOnContextAvailableListener(ActivityInjector(this, 2))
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
