package storms

import app.di.ActivityGraph
import app.location2.ActivityInjector
import com.belmerix.launcher3.ads.AdAwareBaseActivity

/**
 * Generated-style base of WeatherStormActivity (Hilt_WeatherStormActivity): injects the activity's
 * members once, through ActivityInjector (id 11), when its context becomes available at the start
 * of onCreate, before the subclass's onCreate body runs.
 */
abstract class StormActivityBase : AdAwareBaseActivity() {

    @JvmField
    var injected = false

    private val graph = ActivityGraph(this)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 11))
    }

    /** The activity component (see ActivityGraph). */
    fun generatedComponent(): Any = graph.component()
}
