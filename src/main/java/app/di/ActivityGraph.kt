package app.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import lifecycle.SubcomponentFactory

/**
 * The graph of one generated-style activity base (the Hilt_* classes): the activity component,
 * built on first use from the application's singleton component and kept for the life of the
 * activity, and the factory that makes the activity's view models through it.
 */
class ActivityGraph(private val activity: ComponentActivity) {

    private var component: Any? = null

    fun component(): Any = component ?: run {
        val singleton = (activity.application as BaseWeatherApplication).component as AppComponent2
        AppComponent(singleton, ActivityComponent(singleton), null, null, activity).also { component = it }
    }

    fun viewModelFactory(default: ViewModelProvider.Factory): ViewModelProvider.Factory =
        (component() as SubcomponentFactory).createSubcomponent().fromActivity(activity, default)
}
