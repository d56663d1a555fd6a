/*
 * Serves three kinds of target with one pre-draw listener class; the constructor picks the target
 * and records it in kind. For a ViewSizeObserver it waits until the view's size can be computed,
 * reports that size once to every pending listener and then unregisters. For a CompassRotator it
 * reports rotation changes on each frame, and for the SplashActivity it starts the splash
 * animations on the first frame and removes itself. Every branch returns true, so drawing always
 * goes ahead.
 */
package ui.animation

import android.view.ViewTreeObserver
import com.belmerix.weather.R
import com.belmerix.weather.activity.SplashActivity
import compass.CompassRotator
import load.LayoutSizeListener
import java.lang.ref.WeakReference

class PreDrawListener : ViewTreeObserver.OnPreDrawListener {
    private val target: Any
    private val kind: Int

    constructor(observer: ViewSizeObserver) {
        // Held weakly so a pending listener does not keep the observer alive; the other two
        // targets are held strongly.
        target = WeakReference(observer)
        kind = 0
    }

    constructor(rotator: CompassRotator) {
        target = rotator
        kind = 1
    }

    constructor(activity: SplashActivity) {
        target = activity
        kind = 2
    }

    override fun onPreDraw(): Boolean {

        when (kind) {
            0 -> {
                // If the observer has been collected or has no listeners, this frame does nothing.
                val observer = (target as WeakReference<*>).get() as ViewSizeObserver?
                if (observer != null && observer.listeners.isNotEmpty()) {
                    val view = observer.view
                    val width =
                        observer.computeSize(
                            view.width,
                            view.layoutParams?.width ?: 0,
                            view.paddingLeft + view.paddingRight
                        )
                    val height =
                        observer.computeSize(
                            view.height,
                            view.layoutParams?.height ?: 0,
                            view.paddingTop + view.paddingBottom
                        )
                    // Sizes are accepted when positive or equal to Int.MIN_VALUE; otherwise the
                    // listener stays registered and tries again on the next pre-draw.
                    if ((width > 0 || width == Int.MIN_VALUE) && (height > 0 || height == Int.MIN_VALUE)) {
                        // Listeners are called on a copy, so a callback that changes
                        // observer.listeners does not disturb the loop.
                        val listenersToCall = ArrayList(observer.listeners)
                        for (listener in listenersToCall) {
                            (listener as LayoutSizeListener).onLayoutSizeChanged(width, height)
                        }
                        val viewTreeObserver = view.viewTreeObserver
                        if (viewTreeObserver.isAlive) {
                            viewTreeObserver.removeOnPreDrawListener(observer.listener)
                        }
                        observer.listener = null
                        observer.listeners.clear()
                    }
                }
                return true
            }

            1 -> {
                val rotator = target as CompassRotator
                val rotation = rotator.view.rotation
                // Only changes are reported, so a frame whose rotation is unchanged triggers no
                // notification.
                if (rotator.lastRotation != rotation) {
                    rotator.lastRotation = rotation
                    rotator.notifyRotation()
                }
                return true
            }

            else -> {
                val activity = target as SplashActivity
                // Removed before anything else, so the animations and the transition start only
                // once.
                activity.motionLayout.viewTreeObserver.removeOnPreDrawListener(this)
                activity.loadingAnimation.playAnimation()
                activity.successAnimation.playAnimation()
                activity.transition(R.id.motionLayout, R.id.loadingView, 750, true)
                return true
            }
        }
    }
}
