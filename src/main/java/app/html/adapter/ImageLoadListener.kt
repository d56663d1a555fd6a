/*
 * Glide listener shared by header icons and map markers that reacts to load results according to
 * the owner's kind. A failed load hides a header's icon, and a successful load re-shows a marker's
 * info window unless the image came from the memory cache. Both callbacks return false, so Glide
 * still applies the resource or error to the target.
 */
package app.html.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.model.Marker

// type 0: owner is a HeaderViewHolder; any other type: owner is a map Marker
class ImageLoadListener(private val owner: Any, private val type: Int) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        when (type) {
            0 -> {
                val p = owner as HeaderViewHolder
                p.iconView.visibility = View.GONE
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        showInfoWindowIfNotCached(model, target, dataSource)
        return false
    }

    fun showInfoWindowIfNotCached(model: Any, target: Target<Drawable>?, dataSource: DataSource) {
        when (type) {
            0 -> {
            }
            else -> {
                // Re-showing makes Maps redraw the info window with the image; memory-cache hits
                // are skipped.
                if (dataSource != DataSource.MEMORY_CACHE) {
                    val marker = owner as Marker
                    marker.showInfoWindow()
                }
            }
        }
    }
}
