package widgetconfig

import androidx.lifecycle.ViewModelProvider
import app.di.ActivityGraph
import app.location2.ActivityInjector
import app.locations.WidgetConfigActivity

/**
 * Generated-style base of ExtendedWeatherConfigActivity (Hilt_ExtendedWeatherConfigActivity): injects the activity's members (the
 * weather repository) once, through ActivityInjector (id 13), when its context becomes available
 * at the start of onCreate, and makes the activity's view model through the graph.
 */
abstract class BaseWidgetConfigActivity : WidgetConfigActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 13))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graph.viewModelFactory(super.defaultViewModelProviderFactory)
}
