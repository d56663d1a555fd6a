/*
 * View holder for an image row that caches its icon view.
 */
package app.html.adapter

import android.view.View
import android.widget.ImageView

class ImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(android.R.id.icon)
}
