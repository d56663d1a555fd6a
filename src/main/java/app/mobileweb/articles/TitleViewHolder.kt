/*
 * The title row reuses the headline id. The field is non-null, so a layout without that id fails
 * when the holder is built.
 */
package app.mobileweb.articles

import com.belmerix.spoco.R
import android.view.View
import android.widget.TextView

class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.headline)
}
