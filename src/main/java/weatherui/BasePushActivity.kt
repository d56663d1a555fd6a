package weatherui

import androidx.appcompat.app.AppCompatActivity
import app.di.ActivityGraph
import app.location2.ActivityInjector

/**
 * Generated-style base of ForecastPushActivity (Hilt_ForecastPushActivity): injects the activity's
 * members once, through ActivityInjector (id 4), when its context becomes available at the start
 * of onCreate, before the subclass's onCreate body runs.
 */
abstract class BasePushActivity : AppCompatActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 4))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()
}
