package app.ui3

import android.view.View

/**
 * Told by LayoutChangeListener (mode 0) each time its view is laid out while visible.
 */
interface EventKey {
    fun onVisibleLayout(view: View)
}
