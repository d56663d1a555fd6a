/*
 * View holder that caches a header row's icon and text views, looked up once by standard Android
 * ids.
 */
package app.html.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(android.R.id.icon)
    val textView: TextView = itemView.findViewById(android.R.id.text1)
}
