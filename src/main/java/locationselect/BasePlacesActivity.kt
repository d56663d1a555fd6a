package locationselect

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityGraph
import app.location2.ActivityInjector

/**
 * Generated-style base of PlacesOverlayActivity (Hilt_PlacesOverlayActivity): injects the
 * activity's members once, through ActivityInjector (id 1), when its context becomes available at
 * the start of onCreate, and makes the activity's view models through the graph.
 */
abstract class BasePlacesActivity : AppCompatActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 1))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graph.viewModelFactory(super.defaultViewModelProviderFactory)
}
