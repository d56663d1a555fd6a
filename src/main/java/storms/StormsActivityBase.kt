package storms

import androidx.lifecycle.ViewModelProvider
import app.di.ActivityGraph
import app.location2.ActivityInjector
import com.belmerix.launcher3.ads.AdAwareBaseActivity

/**
 * Generated-style base of WeatherStormsActivity (Hilt_WeatherStormsActivity): injects the
 * activity's members once, through ActivityInjector (id 12), when its context becomes available at
 * the start of onCreate, and makes the activity's view models (also those its pages share) through
 * the graph.
 */
abstract class StormsActivityBase : AdAwareBaseActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 12))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graph.viewModelFactory(super.defaultViewModelProviderFactory)
}
