package compass

import android.view.View

/**
 * Follows the rotation of a view: PreDrawListener (kind 1) compares the view's rotation with
 * lastRotation on every frame and calls notifyRotation when it changed.
 */
interface CompassRotator {
    val view: View
    var lastRotation: Float

    fun notifyRotation()
}
