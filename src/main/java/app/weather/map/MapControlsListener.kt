package app.weather.map

import android.view.View

/**
 * The controls of a map screen, set as the presenter/content of its binding (MapScreenBinding,
 * ArticleWebViewBinding): locate the user, zoom in, zoom out.
 */
interface MapControlsListener {
    fun locateUser()

    fun zoomIn(view: View)

    fun zoomOut(view: View)
}
