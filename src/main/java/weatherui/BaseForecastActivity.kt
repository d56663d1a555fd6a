package weatherui

import androidx.lifecycle.ViewModelProvider
import app.di.ActivityGraph
import app.location2.ActivityInjector
import com.belmerix.launcher3.ads.AdAwareBaseActivity

/**
 * Generated-style base of CustomContentActivity (Hilt_CustomContentActivity): injects the
 * activity's members once, through ActivityInjector (id 3), when its context becomes available at
 * the start of onCreate, and makes the activity's view models through the graph.
 */
abstract class BaseForecastActivity : AdAwareBaseActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 3))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graph.viewModelFactory(super.defaultViewModelProviderFactory)
}
