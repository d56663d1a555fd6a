package androidx.core.content.res

import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity

/**
 * The app's own runnable (it only sits in this package), chosen by [kind]. Kind 1 is posted by
 * the alert list a moment after a row is tapped: it scrolls the list so the row, expanded by the
 * tap, comes into view.
 */
class a(
    @JvmField val position: Int,
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as WeatherAlertsActivity).binding.recyclerView.smoothScrollToPosition(position)
        }
    }
}
