package app.html.adapter

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Puts the bitmap of an article image into its holder once loaded. The load is submitted rather
 * than put into a view, so the bitmap is set on the view's thread; a failed load leaves the
 * placeholder in place.
 */
class ImageRequestListener(private val holder: ImageViewHolder) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.iconView.post { holder.iconView.setImageBitmap(resource) }
        return false
    }
}
