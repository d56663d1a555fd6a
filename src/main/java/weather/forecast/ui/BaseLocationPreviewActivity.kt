package weather.forecast.ui

import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.AppComponent
import app.di.AppComponent2
import app.di.BaseWeatherApplication
import app.location2.ActivityInjector
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import lifecycle.SubcomponentFactory

/**
 * Generated-style base of LocationPreviewActivity (Hilt_LocationPreviewActivity): injects the
 * activity's members once, through ActivityInjector (id 5), when its context becomes available at
 * the start of onCreate, and makes the activity's view models through the graph.
 */
abstract class BaseLocationPreviewActivity : AdAwareBaseActivity() {

    @JvmField
    var injected = false

    private var component: Any? = null

    init {
        addOnContextAvailableListener(ActivityInjector(this, 5))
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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (generatedComponent() as SubcomponentFactory).createSubcomponent()
            .fromActivity(this, super.defaultViewModelProviderFactory)
}
