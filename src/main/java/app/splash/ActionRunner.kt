package app.splash

import androidx.appcompat.app.AppCompatActivity
import app.di.ActivityGraph
import app.location2.ActivityInjector

/**
 * Generated-style base of SplashActivity (Hilt_SplashActivity): injects the activity's members
 * once, through ActivityInjector (id 2), when its context becomes available at the start of
 * onCreate, before the subclass's onCreate body runs.
 */
abstract class ActionRunner : AppCompatActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()
}
