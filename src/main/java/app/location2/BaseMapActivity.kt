package app.location2

import app.di.ActivityGraph
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Generated-style base of LocationSelectActivity (Hilt_LocationSelectActivity): injects the
 * activity's members once, through ActivityInjector (id 0), when its context becomes available at
 * the start of onCreate, and makes the activity's view models through the graph.
 */
abstract class BaseMapActivity : AppCompatActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graph.viewModelFactory(super.defaultViewModelProviderFactory)
}
